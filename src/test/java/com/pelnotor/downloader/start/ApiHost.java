package com.pelnotor.downloader.start;

import com.pelnotor.downloader.network.api.InsHttpApi;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;

/**
 * Points the app's API host (InsHttpApi, read once per process) at another replacement server on 127.0.0.1 for one
 * test, whose data folder the test writes, or at a closed port; restore() points it back.
 */
final class ApiHost {
    private final String saved;
    final Path data;

    ApiHost() throws Exception {
        saved = (String) field().get(null);
        data = Files.createTempDirectory("stubserver").resolve("data");
        Files.createDirectories(data);
        write("bans.txt", "");
        write("config.json", new String(Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/config.json")),
                StandardCharsets.UTF_8));
    }

    private static Field field() throws NoSuchFieldException {
        Field host = InsHttpApi.class.getDeclaredField("hostUrl");
        host.setAccessible(true);
        return host;
    }

    void write(String name, String text) throws IOException {
        Files.write(data.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts a replacement server on this data folder and points the app's API host at it. */
    StubServer start() throws Exception {
        System.setProperty("stubserver.dir", data.getParent().toString());
        try {
            StubServer other = StubServer.start(0);
            field().set(null, other.baseUrl());
            return other;
        } finally {
            System.clearProperty("stubserver.dir");
        }
    }

    /** Points the app's API host at a port of 127.0.0.1 where nothing listens. */
    void closed() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        field().set(null, "http://127.0.0.1:" + port);
    }

    /** True once no request of the app's HTTP client (CommonOkHttp's worker threads) is running. */
    static boolean settled() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.pelnotor.downloader.network.http.CommonOkHttp")) {
                    return false;
                }
            }
        }
        return true;
    }

    void restore() throws Exception {
        field().set(null, saved);
    }
}
