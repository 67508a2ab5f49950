/* Stand-in file host (see StubServer): serves the images and APK files that stubs/data names, from stubs/data/files. */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FileApi {
    /** "bytes=a-b" or "bytes=a-", as the multi-thread downloaders send it. */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private FileApi() {
    }

    /** Sends the file under stubs/data/files at the request's path (a Range part with 206); false when there is none. */
    static boolean send(StubServer.Request request, HttpExchange exchange) throws IOException {
        File file = StubServer.dataFile("files" + request.path);
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && Long.parseLong(m.group(1)) < bytes.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            StubServer.send(exchange, 206, Arrays.copyOfRange(bytes, from, to + 1), type);
        } else {
            StubServer.send(exchange, 200, bytes, type);
        }
        return true;
    }
}
