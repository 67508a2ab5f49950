/* Stand-in file host (see StubServer): serves the images and APK files that stubs/data names, from stubs/data/files. */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class FileApi {
    private FileApi() {
    }

    /** Sends the file under stubs/data/files at the request's path; false when there is none. */
    static boolean send(StubServer.Request request, HttpExchange exchange) throws IOException {
        File file = StubServer.dataFile("files" + request.path);
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        StubServer.send(exchange, 200, Files.readAllBytes(file.toPath()), type);
        return true;
    }
}
