/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection. The constructor
 * passes the address through ServiceConfig.url, so a configured server override applies, and keeps
 * the params and parts. execute writes one section per text param, then one per non-null FilePart,
 * then the closing delimiter. Only after the body stream is closed does it read the status and the
 * response. The connection and every stream it opens are closed in finally blocks, whether the
 * call succeeds or throws.
 */
package com.alvatia.vrnew.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 的 POST 请求（文件上传）：文字参数和文件各为一段，
 * 文件段用 FilePart 的 name 作表单字段名、fileName 作文件名。
 * execute 在调用线程上同步执行，返回响应正文；服务器返回错误状态时返回 null。
 */
public class MultipartRequest {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * 30 * 1000 = 30 000 ms, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 30 * 1000;

    private final String url;
    private final Map<String, String> params;
    private final FilePart[] parts;
    /**
     * The boundary is fixed when the object is built, from a prefix plus the current time in
     * milliseconds. The server splits the body at it, so it must not appear inside any part's
     * content.
     */
    private final String boundary = "----vrnew" + System.currentTimeMillis();

    public MultipartRequest(String url, Map<String, String> params, FilePart[] parts) {
        // The address is rewritten once here and stored in a final field. ServiceConfig.init must
        // therefore have run before construction for the override to take effect.
        this.url = ServiceConfig.url(url);
        this.params = params;
        this.parts = parts;
    }

    public String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the reply.
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        writeText(out, TWO_HYPHENS + boundary + LINE_END);
                        writeText(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                        writeText(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END);
                        writeText(out, LINE_END);
                        // A null value is sent as an empty field rather than skipped, so the
                        // server still receives the field name.
                        writeText(out, entry.getValue() == null ? "" : entry.getValue());
                        writeText(out, LINE_END);
                    }
                }
                if (parts != null) {
                    for (FilePart part : parts) {
                        // Null entries in parts produce no section at all.
                        if (part == null) {
                            continue;
                        }
                        writeText(out, TWO_HYPHENS + boundary + LINE_END);
                        writeText(out, "Content-Disposition: form-data; name=\"" + part.getName()
                                + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END);
                        writeText(out, "Content-Type: " + part.getContentType() + LINE_END);
                        writeText(out, LINE_END);
                        // The stream takes priority over the byte array. If getStream returns a
                        // stream, it is copied in 8192-byte chunks, closed here, and getData is
                        // ignored. If both are null, the part is still sent, with an empty body.
                        InputStream in = part.getStream();
                        if (in != null) {
                            try {
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                in.close();
                            }
                        } else if (part.getData() != null) {
                            out.write(part.getData());
                        }
                        // The CRLF after the content ends this part, so the next boundary line
                        // starts on a fresh line.
                        writeText(out, LINE_END);
                    }
                }
                // The final delimiter is the boundary followed by two extra hyphens, and it marks
                // the end of the whole body.
                writeText(out, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
                out.flush();
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            // Any status outside 200–299, such as 404 or 500, returns null without reading the
            // error body.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                // The response is always decoded as UTF-8, whatever charset the reply's
                // Content-Type names.
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs even when writing or reading throws, releasing the connection in
            // every case.
            connection.disconnect();
        }
    }

    /**
     * Text is encoded as UTF-8, so non-ASCII names and values, such as Chinese text, become
     * multibyte sequences that match the charset declared in each text part.
     */
    private static void writeText(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
