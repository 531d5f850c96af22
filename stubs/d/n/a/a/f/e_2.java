/*
 * Stand-in for okhttputils' PostFormRequest (com.zhy:okhttputils, not served here; the code names
 * it d.n.a.a.f.e_2): a multipart/form-data POST of the given file parts to url.
 */
package d.n.a.a.f;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import d.n.a.a.d.a_2;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class e_2 {
    public final Request request;
    public final int id;

    public e_2(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<a_2> files, int id) {
        this.id = id;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (a_2 file : files) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(file.filename);
            body.addFormDataPart(file.key, file.filename,
                    RequestBody.create(file.file, MediaType.parse(type != null ? type : "application/octet-stream")));
        }
        request = new Request.Builder().url(url).post(body.build()).build();
    }
}
