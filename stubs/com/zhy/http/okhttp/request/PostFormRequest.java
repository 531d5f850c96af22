/*
 * Stand-in for okhttputils' PostFormRequest (com.zhy:okhttputils, not served here): a
 * multipart/form-data POST of the given file parts to url.
 */
package com.zhy.http.okhttp.request;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import com.zhy.http.okhttp.builder.PostFormBuilder.FileInput;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest {
    public final Request request;
    public final int id;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<FileInput> files, int id) {
        this.id = id;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FileInput file : files) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(file.filename);
            body.addFormDataPart(file.key, file.filename,
                    RequestBody.create(file.file, MediaType.parse(type != null ? type : "application/octet-stream")));
        }
        request = new Request.Builder().url(url).post(body.build()).build();
    }
}
