/*
 * start is idempotent: the first call launches the Python script, reads the first line it prints
 * as the base address and adds "?key=local", so RequestManager's "&type=" joins a valid query. A
 * shutdown hook stops the process if stop was never called, and stop may run more than once.
 */
package com.obdebex.guard;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the news API stand-in (stubs/news/server.py) on loopback and points the setting
 * "news.api" at it.
 */
public class NewsServer {
    private static Process process;

    public static synchronized String start() throws IOException {
        if (process == null) {
            process = new ProcessBuilder("python3", new File("stubs/news/server.py").getAbsolutePath(), "0").start();
            String base = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            System.setProperty("news.api", base + "?key=local");
            Runtime.getRuntime().addShutdownHook(new Thread(NewsServer::stop));
        }
        return System.getProperty("news.api");
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
