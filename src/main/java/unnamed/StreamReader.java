/*
 * Reads on its own thread, so waiting for process output does not block its caller; each complete
 * line goes to the ProcessOutputHandler.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a process's output line by line into the handler until the stream ends or it is stopped.
 */
public final class StreamReader extends Thread {
    public final BufferedReader reader;
    public final ProcessOutputHandler handler;
    /**
     * volatile so a stop set from another thread is seen by the loop; it is checked only between
     * lines, so a blocked readLine still waits for input or end of stream.
     */
    public volatile boolean stopped;

    public StreamReader(InputStream stream, ProcessOutputHandler handler) {
        this.reader = new BufferedReader(new InputStreamReader(stream));
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String line;
            // readLine gives null at end of stream, which ends the loop just as stopped does.
            while (!stopped && (line = reader.readLine()) != null) {
                handler.onLine(line);
            }
        } catch (IOException ignored) {}
    }
}
