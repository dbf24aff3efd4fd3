package cn.briretix.server.req.control;

/**
 * Disables states of one user (type SINGLE_USER) or of everyone (type GROUP);
 * DisableRequest1609 builds the message (2021).
 */
public class DisableRequest extends DisableRequest1609 {

    public DisableRequest(String id, int type) {
        super(id);
        // Any type other than GROUP leaves the request aimed at id alone.
        if (type == GROUP) {
            disableAllUser();
        }
    }
}
