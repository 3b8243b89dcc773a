/*
 * Checks under Robolectric that initialising Logger with file logging to a temporary directory
 * makes an error line appear in a file there.
 */
package com.pelvalor.logger;

import static org.junit.Assert.assertTrue;

import com.pelvalor.logger.config.LogConfig;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    /**
     * Each test gets a fresh directory, which is deleted afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void initWithFileLoggingWritesThroughXLog() throws Exception {
        File dir = folder.newFolder("log");
        Logger.init(new LogConfig.Builder().tagName("Test").logLevel(2)
                .enableLogToFile(dir.getAbsolutePath()).build());
        Logger.createLogger("LoggerTest").e("written to file");
        // Polls up to 50 times at 100 ms, about five seconds, until the first file exists and is
        // non-empty.
        File[] files = dir.listFiles();
        // the file printer writes on its own thread
        for (int i = 0; i < 50 && (files.length == 0 || files[0].length() == 0); i++) {
            Thread.sleep(100);
            files = dir.listFiles();
        }
        assertTrue(files.length > 0);
        // Only the first file is read, using the platform default charset.
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("written to file"));
    }
}
