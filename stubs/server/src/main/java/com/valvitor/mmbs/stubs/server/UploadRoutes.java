// Stand-in for the app's backend (not the real server): image upload, kept in the Store and served back at img/<id>.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UploadRoutes {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private UploadRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("upload/uploadImage", r -> {
            JsonObject user = r.requireUser();
            Map<String, String[]> parts = parts(r);
            String[] image = parts.get("imgFile");
            if (image == null || image[1].isEmpty()) {
                throw ApiError.fail("请选择要上传的图片");
            }
            if (!image[0].startsWith("image/")) {
                throw ApiError.fail("只能上传图片");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("id", Store.randomHex(8));
            upload.addProperty("userId", StubServer.str(user, "id"));
            upload.addProperty("type", image[0]);
            upload.addProperty("data", Base64.getEncoder().encodeToString(image[1].getBytes(StandardCharsets.ISO_8859_1)));
            store.add("uploads", upload);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", server.baseUrl() + "img/" + StubServer.str(upload, "id"));
            return answer;
        });
        server.on("img/*", r -> {
            JsonObject upload = store.find("uploads", "id", r.path().substring("img/".length()));
            if (upload == null) {
                throw ApiError.fail("图片不存在");
            }
            return new StubServer.Raw(StubServer.str(upload, "type"), Base64.getDecoder().decode(StubServer.str(upload, "data")));
        });
    }

    /** The parts of a multipart/form-data body by name: {content type, content as ISO-8859-1 text}. */
    static Map<String, String[]> parts(Request r) {
        Map<String, String[]> parts = new HashMap<>();
        String type = String.valueOf(r.contentType());
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        String body = new String(r.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(type.substring(at + "boundary=".length())))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                Matcher partType = TYPE.matcher(part.substring(0, head));
                parts.put(name.group(1), new String[]{partType.find() ? partType.group(1).trim() : "text/plain",
                        part.substring(head + 4, part.length() - 2)});
            }
        }
        return parts;
    }
}
