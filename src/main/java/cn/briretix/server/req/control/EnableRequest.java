package cn.briretix.server.req.control;

/**
 * Enables states of one user (type SINGLE_USER); EnableRequest1609 builds the message (2020).
 */
public class EnableRequest extends EnableRequest1609 {

    /**
     * Unlike DisableRequest, no type widens this request to the whole class.
     */
    public EnableRequest(String id, int type) {
        super(id);
    }
}
