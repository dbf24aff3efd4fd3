/*
 * Holds one process-wide SignatureInterface so that code needing a signature can ask for it
 * without a reference to the provider. The provider registers with setSignatureInterface. A caller
 * fetches it and calls getSignature with a SignatureCallBack that receives the resulting path.
 * getSignatureInterface returns null until something is registered.
 */
package cn.briretix.zypizhu.utils;

public class SignatureUtil {
    private static final SignatureUtil instance = new SignatureUtil();
    private SignatureInterface signatureInterface;

    public static SignatureUtil getInstance(){
        return instance;
    }

    public void setSignatureInterface(SignatureInterface signatureInterface){
        this.signatureInterface = signatureInterface;
    }

    public SignatureInterface getSignatureInterface(){
        return this.signatureInterface;
    }

    public interface SignatureCallBack{
        void processPath(String path);
    }

    public interface SignatureInterface {

        void getSignature(SignatureCallBack callBack);
    }
}
