/*
 * Stand-in for the pen device SDK (not served): binds the pen service RobotRemotePenService by an
 * explicit intent.
 */
package cn.renrador.pen;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import cn.renrador.pen.service.RobotRemotePenService;

public class RenraDorServiceImpl implements RenraDorService {

    public RenraDorServiceImpl(Context context) {
    }

    @Override
    public void bindRenraDorService(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, RobotRemotePenService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unBindRenraDorService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
