/*
 * Builds command arrays and signed request strings for the annotation feature. encrypt signs text
 * with HMAC-SHA1 through getHmac, and generateRecordResult uses it to append a signature to a
 * query string. initCmds lays out a starting command list from page ids and image files through
 * constructCmds. addTextCmd appends one command per text view, scaled by the given ratio.
 * processFile empties or creates a directory, and zipFile packs a directory's contents into a zip
 * through zipFolder and the recursive zipFiles.
 */
package cn.briretix.zypizhu.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import cn.briretix.zypizhu.view.MyText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

public class MethodUtil {
    private static final String SELF_KEY = "YOUR_HMAC_KEY";

    public static String encrypt(String encryptText) throws Exception {
        String key=SELF_KEY;
        return getHmac(encryptText, key, "HmacSHA1", "UTF-8");
    }
    private static String getHmac(String encryptText, String key, String algorithm, String charsetName) throws Exception {
        Charset charset = Charset.forName(charsetName);
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(charset), algorithm);
        Mac mac = Mac.getInstance(algorithm);
        mac.init(secretKey);
        byte[] hmacData = mac.doFinal(encryptText.getBytes(charset));
        // Sign 1 makes BigInteger treat the digest as positive; toString(16) drops leading zero
        // digits, so the hex can be shorter than 40 characters.
        return (new BigInteger(1, hmacData)).toString(16).toUpperCase();
    }

    public static String generateRecordResult(String appId,String recordPath) {
        String httpUrl = "http://203.0.113.10:9000/?";
        // Seconds since the epoch, sent as beginTime next to the fixed validTime of 3600.
        long beginTime = System.currentTimeMillis()/1000;
        String params = "appId="+appId+"&appType=annotateSDKPlayer&beginTime="+beginTime
                +"&recordId="+recordPath
                +"&validTime=3600&withoutC=true";

        String signature="";
        try {
            // The signature is computed over the whole parameter string as built above. If signing
            // throws, the URL is returned with no signature parameter.
            signature =  encrypt(params);
            params=params+"&"+"signature="+signature;
        }catch (Exception e){
            e.toString();
        }
        String result = httpUrl+params;
        Log.e("测试","result  "+result);

        return result;


    }

    /**
     * 初始化cmds指令
     * @param pIds
     * @param images
      * @return
     */
    public static JSONArray initCmds(List<Integer> pIds, List<String> images,boolean jiuge){
        JSONArray jsonArray = new JSONArray();

        try {

            // Runs pIds.size()+1 times. For each page it adds a text command at pId-1 (unless
            // jiuge) and an image command at pId, then a final text command at the last pId+1. For
            // example, pIds [2,4] without jiuge give text 1, image 2, text 3, image 4, text 5.
            // Empty pIds without jiuge make get(-1) throw, so an empty array is returned.
            for(int i=0;i<=pIds.size();i++){
                if(i<pIds.size()){
                    if(!jiuge) {
                        jsonArray.put(constructCmds(pIds.get(i) - 1, CmdsUtils.TEXT_CMDS, ""));
                    }
                    // images is paired with pIds by index and only the file name is kept. A
                    // shorter images list throws, and the array built so far is returned.
                    jsonArray.put(constructCmds(pIds.get(i),CmdsUtils.BIG_IMAGE_CMDS,new File(images.get(i)).getName()));
                }else if(!jiuge){
                    jsonArray.put(constructCmds(pIds.get(pIds.size()-1)+1,CmdsUtils.TEXT_CMDS,""));
                }

            }
        }catch (Exception e){
            e.toString();
        }
        return jsonArray;
    }

    /**
     *  构造cmds指令
     * @param pId
     * @param type
     * @param fileName
     * @return
     */
    private static JSONArray constructCmds(int pId,int type,String fileName){
        // Layout is 0, type, pId, 0. Text commands then add "", [0,0] and a size [0,0], seven
        // elements in all. Other commands add [name,name] and the size, six elements.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(0);
            jsonArray.put(type);
            jsonArray.put(pId);
            jsonArray.put(0);
            // 如果是文字类型的命令
            if(type==CmdsUtils.TEXT_CMDS){
                jsonArray.put("");
                // 文字类型的命令位置状态为默认值0,0
                JSONArray position = new JSONArray();
                position.put(0);
                position.put(0);
                jsonArray.put(position);
            }else{
                JSONArray image = new JSONArray();
                image.put(fileName);
                image.put(fileName);
                jsonArray.put(image);
            }
            JSONArray size = new JSONArray();
            size.put(0);
            size.put(0);
            jsonArray.put(size);
        }catch (Exception e){
            e.toString();
        }

        return jsonArray;
    }

    /**
     * Same layout as an image command from constructCmds but with type 207 and the [0,0] array
     * appended twice.
     */
    public static JSONArray add207Cmd(int pid,String image){
        JSONArray array = new JSONArray();
        try {
            array.put(0);
            array.put(207);
            array.put(pid);
            array.put(0);
            JSONArray image1 = new JSONArray();
            image1.put(image);
            image1.put(image);
            array.put(image1);
            JSONArray point = new JSONArray();
            point.put(0);
            point.put(0);
            array.put(point);
            array.put(point);
        }catch (Exception e){
            e.toString();
        }

        return array;
    }


    /**
     * Deletes only direct children; a non-empty subdirectory stays, since File.delete fails on it.
     */
    public static void processFile(String path){
        File file =  new File(path);
        if(!file.exists()){
            file.mkdirs();
        }else{
            File[] files = file.listFiles();
            if(files.length!=0){
                // delete all files
                for(File file1:files){
                    file1.delete();
                }
            }
        }
    }
    /**
     * 添加文本的cmd指令
     * @param list
     * @param array
     */
    public static void addTextCmd(List<MyText> list,JSONArray array,float radio,Context context) {
        if(list==null||list.size()<=0)
            return;
        for(int i=0;i<list.size();i++){
            MyText text = list.get(i);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0);
            jsonArray.put(302);
            // Integer.parseInt throws NumberFormatException for a non-numeric id, and nothing here
            // catches it.
            jsonArray.put(Integer.parseInt(text.getMyId()));
            jsonArray.put(text.getPid());
            jsonArray.put(text.getTv().getText().toString());

            JSONArray jsonArray2 = new JSONArray();
            Log.e("xxxxxxx","字体大小--"+text.getFontSize());
            jsonArray2.put(text.getFontSize());
            jsonArray.put(jsonArray2);

            JSONArray jsonArray3 = new JSONArray();
            // Colour is sent as red, green and blue from 0 to 255 plus a fixed 1; the colour's own
            // alpha is not used.
            jsonArray3.put(Color.red(text.getColor()));
            jsonArray3.put(Color.green(text.getColor()));
            jsonArray3.put(Color.blue(text.getColor()));
            jsonArray3.put(1);
            jsonArray.put(jsonArray3);

            JSONArray jsonArray4 = new JSONArray();
            int left = text.getLeft();
            // Top is moved down by 10 dp and width and height reduced by 10 dp before dividing by
            // radio; for example left 300 with radio 1.5 gives 200.0.
            int top = text.getTop() + Res.dp2px(context,10);
            jsonArray4.put((Object) (left / radio));
            jsonArray4.put((Object) (top / radio));
            jsonArray.put(jsonArray4);

            JSONArray jsonArray5 = new JSONArray();
            int width = text.getWidth()-Res.dp2px(context,10);
            int height = text.getHeight()-Res.dp2px(context,10);
            jsonArray5.put((Object) (width / radio));
            jsonArray5.put((Object) (height / radio));
            jsonArray.put(jsonArray5);

            array.put(jsonArray);
        }

    }



    /**
     * Errors are only printed, so callers cannot tell whether the zip was written.
     */
    public static void zipFile(String path,String zipDir){
        try {
            MethodUtil.zipFolder(path,zipDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把给定的文件压缩至指定的输出文件
     * @param InputFilePath 输入路径
     * @param OutZipFileName 输出文件的路径
     */
    private static void zipFolder(String InputFilePath, String OutZipFileName) {
        ZipOutputStream out = null;
        try {

            out = new ZipOutputStream(new FileOutputStream(OutZipFileName));
            File file = new File(InputFilePath);
            // list returns null when path is not a directory; the exception that follows is caught
            // below and the stream closed.
            String[] contents = file.list();
            System.out.println(contents.toString());
            for (int i = 0; i < contents.length; i++) {
                // Base folder is the input directory with a trailing separator, so entry names are
                // relative to it and the archive has no top-level folder.
                zipFiles(file.getParent()+File.separator+file.getName()+File.separator, contents[i], out);
            }
            out.finish();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 压缩文件或者文件夹
     * @param folderString  待压缩的路径(不包括文件名)
     * @param fileString    待压缩的文件名
     * @param zipOutputSteam 压缩文件流
     * @throws Exception
     */
    private static void zipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return;
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry =  new ZipEntry(fileString);
            // This input stream is closed once the entry has been written.
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while((len=inputStream.read(buffer)) != -1)
                {
                    zipOutputSteam.write(buffer, 0, len);
                }
                zipOutputSteam.closeEntry();
            } finally {
                inputStream.close();
            }
        }
        else {
            String fileList[] = file.list();                        // 文件夹
            // 没有子文件和压缩
            if (fileList.length <= 0) {
                // An empty directory gets its own entry ending in a separator so it survives in
                // the archive.
                ZipEntry zipEntry =  new ZipEntry(fileString+File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            // 子文件和递归
            for (int i = 0; i < fileList.length; i++) {
                // Child names are appended to fileString, keeping their path relative to the
                // zipped folder.
                zipFiles(folderString, fileString+File.separator+fileList[i], zipOutputSteam);
            }
        }
    }
}
