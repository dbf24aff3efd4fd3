/*
 * Base for the live class screen that owns the whiteboard module and routes files and pictures
 * onto the board. onCreate sets up the module and registers this activity as the current board
 * before calling initExtra and init, so subclasses can use both; a subclass then calls
 * setupBaseUimpeUI to start the board, show its fragment and add the role's bars. Picture and file
 * sources start other activities with request codes whose results come back in onActivityResult,
 * which builds an UpimeObject and passes it to insertObject; that method chooses an image, PDF,
 * PPT or conversion message by the object's type.
 */
package com.briretix.plasoliveclassandroidsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.briretix.Globals;
import cn.briretix.bridge.BriretixFragment;
import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.FlutterModule;
import cn.briretix.bridge.msg.InsertImageMessage;
import cn.briretix.bridge.msg.InsertPdfMessage;
import cn.briretix.bridge.msg.InsertPptMessage;
import cn.briretix.bridge.msg.MessageCenter;
import cn.briretix.bridge.msg.MessageCenterKt;
import cn.briretix.bridge.msg.CtrlMessageKey;
import cn.briretix.bridge.msg.ThemeMessage;
import cn.briretix.server.req.dealtool.OpenToolRequest;
import cn.briretix.server.req.dealtool.ConvertToPdfRequest;
import cn.briretix.upime.UpimeBoard;
import cn.briretix.upime.UpimeObject;

import com.briretix.plasoliveclassandroidsdk.fragment.ToolBar;
import com.briretix.plasoliveclassandroidsdk.newupime.ToolBarS1609;
import com.briretix.plasoliveclassandroidsdk.newupime.ToolBarT1609;
import com.briretix.plasoliveclassandroidsdk.newupime.function.StatusBar1609S;
import com.briretix.plasoliveclassandroidsdk.newupime.function.StatusBar1609T;
import com.briretix.plasoliveclassandroidsdk.skin.SkinHelper;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.view.data.SkinBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The class screen's base: holds the whiteboard module, reads the launch extras, then lets the
 * screen build itself in init(); it is the current whiteboard (UpimeBoard) and puts local files,
 * photos, gallery pictures and screenshots on it.
 */
public abstract class BaseUpimeActivity extends AppCompatActivity implements UpimeBoard {

    /**
     * Request codes told apart in onActivityResult; each source method starts its activity with
     * one of them.
     */
    protected static final int REQ_LOCAL_FILE = 10;
    protected static final int REQ_CAMERA = 11;
    protected static final int REQ_GALLERY = 12;

    /**
     * Fragment tags given to the toolbar and status bar in addBars, so they can be found by tag
     * later.
     */
    public static final String TOOL_BAR = "toolbarfragment";
    public static final String STATUS_BAR = "statusbarfragment";

    protected FlutterModule flutterModule;
    protected BriretixFragment upimeFragment;
    protected Context mContext;
    /** the skin the whiteboard starts with, -1 for the default */
    protected int skinId = -1;
    /**
     * Screen size in dp, truncated: 1080 px at density 2.75 gives 392, not 393.
     */
    protected int screenWidthInDp;
    protected int screenHeightInDp;

    /**
     * Set by insertImageFromCamera and read when the camera result returns; it lives only in this
     * instance.
     */
    private File cameraFile;

    /**
     * Order matters: the module is taken and initialised and this board registered before the
     * subclass hooks run, since init may start the whiteboard.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Globals.INSTANCE.setPad(CommUtil.isPad(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidthInDp = (int) (metrics.widthPixels / metrics.density);
        screenHeightInDp = (int) (metrics.heightPixels / metrics.density);
        flutterModule = FlutterModule.Companion.getMODULE();
        flutterModule.init(getApplicationContext(), false);
        // Held weakly, so the global does not keep a destroyed screen alive.
        Globals.INSTANCE.setCurrentUpimeBoard(new WeakReference<>(this));
        initExtra();
        init(savedInstanceState);
    }

    /** Leaving the class: the whiteboard saves and clears, then the module lets its engine go. */
    @Override
    protected void onDestroy() {
        flutterModule.clearUpime(null);
        super.onDestroy();
        flutterModule.release(false);
    }

    protected void initExtra() {
    }

    protected void init(Bundle savedInstanceState) {
    }

    /** Starts the whiteboard with getUpimeParams() and puts it into idContainer. */
    protected void setupBaseUimpeUI(int idToolbar, int idContainer) {
        // The whiteboard is started with the parameters before buildUI makes its fragment.
        flutterModule.startUpime(getUpimeParams());
        upimeFragment = flutterModule.buildUI();
        // commitAllowingStateLoss lets this run even after state was saved, at the cost of the
        // transaction not being kept in saved state.
        getSupportFragmentManager().beginTransaction().replace(idContainer, upimeFragment).commitAllowingStateLoss();
        addBars(idToolbar);
    }

    /**
     * Puts the role's toolbar in idToolbar and its status bar in the function area (a listener, the
     * student, gets the student ones), and follows the paper the whiteboard reports.
     */
    protected void addBars(int idToolbar) {
        // The listener role gets the S toolbar and status bar, any other role the T ones.
        boolean listener = DataManager.getInstance().getMe().isListener();
        ToolBar toolBar = listener ? new ToolBarS1609() : new ToolBarT1609();
        // Every button the toolbar reports goes through onToolClick.
        toolBar.setOnClickListener(this::onToolClick);
        getSupportFragmentManager().beginTransaction()
                .replace(idToolbar, toolBar, TOOL_BAR)
                .add(R.id.cl_function_container, listener ? new StatusBar1609S() : new StatusBar1609T(), STATUS_BAR)
                .commitAllowingStateLoss();
        // The paper the whiteboard reports gives the skin; one the SDK does not know resets it.
        MessageCenter.INSTANCE.subscribe(this, (message, result) -> {
            // The message is cast to ThemeMessage, which the subscription key names as its class.
            SkinBean skin = ((ThemeMessage) message).getMatchedSkin();
            if (skin != null) {
                SkinHelper.setSkin(this, skin);
            } else {
                SkinHelper.resetSkin();
            }
            return false;
        }, new CtrlMessageKey(MessageCenterKt.CMD_BK_PAPER_NOTICE, ThemeMessage.class));
    }

    /** The toolbars' picture sources and the tool case's tools (opened on the whiteboard). */
    protected void onToolClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_gallery) {
            insertImageFromGallery();
        } else if (id == R.id.ll_takephoto) {
            insertImageFromCamera();
        } else {
            // Maps the pressed tool's id to the name the server knows, e.g. iv_cut gives "cut"; an
            // id not listed gives null and nothing is sent.
            String tool = id == R.id.iv_timer ? "timer" : id == R.id.iv_cut ? "cut" : id == R.id.iv_test ? "test"
                    : id == R.id.iv_open_small_board ? "smallBoard" : id == R.id.ivRedpacket ? "redPacket"
                    : id == R.id.ivQiangdaqi ? "qiangDaQi" : id == R.id.ivTouzi ? "touzi" : null;
            if (tool != null) {
                new OpenToolRequest(tool).send();
            }
        }
    }

    /**
     * Supplied by the subclass and passed to startUpime in setupBaseUimpeUI.
     */
    protected abstract Map<String, Object> getUpimeParams();

    /** Where documents are previewed natively (none here: the whiteboard shows them). */
    protected View getPreviewContainer() {
        return null;
    }

    /** The camera is about to take a picture. */
    protected void onPrepareCamera() {
    }

    /** The camera has finished (taken or cancelled). */
    protected void onFinishCamera() {
    }

    /** Word and Excel files: shown converted to PDF. */
    public void resolveWordAndExcel(UpimeObject obj) {
        pdfPreview(obj);
    }

    protected void pdfPreview(UpimeObject obj) {
        previewPdfInFlutter(obj);
    }

    /**
     * Hands a document to the whiteboard: files to convert (Word, Excel) go through the PDF
     * conversion, the others are inserted as PDF.
     */
    protected void previewPdfInFlutter(UpimeObject obj) {
        // String.valueOf turns a null info into the text "null" rather than failing.
        String path = String.valueOf(obj.info);
        if (obj.shouldConvertToPdf) {
            // Conversion goes through the server with the current query; the PDF it makes is not
            // inserted from here.
            new ConvertToPdfRequest(Globals.INSTANCE.getQuery(), path).send();
        } else {
            new InsertPdfMessage(path, obj.title == null ? "" : obj.title).send();
        }
    }

    @Override
    public void insertObject(UpimeObject obj) {
        // A missing title is sent as an empty string to every message below.
        String title = obj.title == null ? "" : obj.title;
        switch (obj.type) {
            case UpimeObject.TYPE_IMAGE:
                new InsertImageMessage(obj.info, title).send();
                break;
            // PDFs reach previewPdfInFlutter through pdfPreview, and are inserted directly unless
            // already flagged for conversion.
            case UpimeObject.TYPE_PDF:
                pdfPreview(obj);
                break;
            case UpimeObject.TYPE_PPT:
                new InsertPptMessage(obj.info, title).send();
                break;
            case UpimeObject.TYPE_WORD:
            case UpimeObject.TYPE_EXCEL:
                // Flagging first makes previewPdfInFlutter choose the conversion request once
                // resolveWordAndExcel passes the object on.
                obj.shouldConvertToPdf = true;
                resolveWordAndExcel(obj);
                break;
            // Any type not listed, such as one getSupportedType could not map, only shows a short
            // toast.
            default:
                Toast.makeText(this, R.string.unsupport_file_type, Toast.LENGTH_SHORT).show();
        }
    }

    public void insertLocalFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The picker accepts any type by setType, then EXTRA_MIME_TYPES narrows it to the types
        // UpimeObject supports.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, UpimeObject.getSupportedTypeArray());
        startActivityForResult(intent, REQ_LOCAL_FILE);
    }

    public void insertImageFromCamera() {
        // The hook runs before the file is made or the camera started, and onFinishCamera pairs
        // with it in onActivityResult.
        onPrepareCamera();
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        // A new file in the cache's camera folder, named by the current time in ms, so shots do
        // not overwrite each other.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws; the camera writes the photo to that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".liveclass.files", cameraFile));
        // Lets the camera app write to the Uri it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQ_CAMERA);
    }

    public void insertImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_GALLERY);
    }

    /** Puts a picture of the whiteboard as it is now on it. */
    public void insertScreenShot() {
        // Nothing happens with no fragment yet or when it returns no bitmap.
        Bitmap bitmap = upimeFragment == null ? null : upimeFragment.getBitmap();
        if (bitmap == null) {
            return;
        }
        File dir = new File(getCacheDir(), "screenshot");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the stream closes before the
            // file is inserted.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write inserts nothing.
            e.printStackTrace();
            return;
        }
        insertObject(image(file.getAbsolutePath()));
    }

    /**
     * Builds an image object for a file path, titled by the file's name from the path.
     */
    private UpimeObject image(String path) {
        UpimeObject obj = new UpimeObject();
        obj.type = UpimeObject.TYPE_IMAGE;
        obj.info = path;
        obj.title = CommUtil.getFileNameByPath(path);
        return obj;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the data checks because the camera writes into cameraFile and may return
        // no intent; onFinishCamera runs on any outcome, including a cancel.
        if (requestCode == REQ_CAMERA) {
            onFinishCamera();
            // An empty or missing file, as a cancelled capture can leave, is not inserted.
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
                insertObject(image(cameraFile.getAbsolutePath()));
            }
            return;
        }
        // Gallery and file picks need an OK result with a Uri; anything else, or a Uri CommUtil
        // cannot turn into a path, is dropped.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = CommUtil.getPath(this, uri);
        if (path == null) {
            return;
        }
        if (requestCode == REQ_GALLERY) {
            insertObject(image(path));
        } else if (requestCode == REQ_LOCAL_FILE) {
            UpimeObject obj = new UpimeObject();
            obj.title = CommUtil.getFileNameByPath(path);
            obj.info = path;
            // The MIME type comes from the returned intent and picks the object's type, so a file
            // whose type does not map ends in insertObject's toast.
            String mime = data.resolveType(this);
            obj.type = UpimeObject.getSupportedType(mime);
            insertObject(obj);
        }
    }

    /** Tells the user why the class ends and leaves the screen on OK. */
    public void showExitDialog(String message) {
        // No dialog is shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        // Not cancellable, so only OK closes it, and that finishes the screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.general_prompt)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.general_ok, (dialog, which) -> finish())
                .show();
    }
}
