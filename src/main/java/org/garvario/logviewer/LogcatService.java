/*
 * Runs a background thread that reads the device logcat stream and appends selected lines to
 * errLog.txt in a "Log" folder under the app's external cache directory. Each written line is
 * preceded by the stored info line, and both carry the write time in milliseconds. The context,
 * info and paths are static, so initLogcatServicePath can be called on any instance and still
 * configure the service instance Android creates from launch. The expected order is
 * initLogcatServicePath, then launch. clearFile removes the log files, and readTime returns the
 * first line of the current one.
 */
package org.garvario.logviewer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;

/**
 * 安卓查看Log服务类
 *
 */

public class LogcatService extends Service {

    /**
     * Static so that values set on a manually created instance are seen by the service instance
     * the system starts; the context is kept so setLogPath can derive the paths again.
     */
    private static Context mContext;
    private static String mInfo;
    private static String logFilePath;
    private static String logPath;

    public void initLogcatServicePath(Context context, String info) {
        mContext = context;
        mInfo = info;
        initPath(context);
    }

    private void initPath(Context context) {
        // logFilePath ends with a separator, so logPath is a plain concatenation, e.g.
        // "<externalCache>/Log/errLog.txt".
        logFilePath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "Log" + File.separator;
        logPath = logFilePath + "errLog.txt";
    }

    /**
     * Only starts the service. The paths should already be initialised, otherwise setLogPath falls
     * back to the stored context.
     */
    public void launch(Context context) {
        Intent intent = new Intent(context, LogcatService.class);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command spawns a new reader thread, so repeated launches run several readers
        // side by side.
        startReadLogcat();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 读取 logcat，并把符合条件的日志写入文件
    private void startReadLogcat() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Process proc = null;
                BufferedReader reader = null;
                try {
                    // The threadtime format prefixes each line with date, time, pid, tid, priority
                    // and tag, which LogItem parses.
                    proc = new ProcessBuilder("logcat", "-v", "threadtime").start();
                    reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

                    String line;
                    // readLine blocks until logcat prints. The loop ends only when the stream
                    // closes, and then the finally block closes the reader and destroys the
                    // process.
                    while ((line = reader.readLine()) != null) {
                        if (LogItem.IGNORED_LOG.contains(line)) {
                            continue;
                        }

                        try {
                            LogItem item = new LogItem(line);
                            // When isFiltered("E") is true, the line is written only if its
                            // content contains "JS"; all other parsed lines are written.
                            if (item.isFiltered("E") && !item.content.contains("JS")) {
                                continue;
                            }

                            // Runs before every write, so a folder or file removed by clearFile is
                            // recreated on the next kept line.
                            setLogPath();

                            writeToTXT(logPath, line, System.currentTimeMillis());
                        } catch (ParseException | NumberFormatException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (proc != null) {
                        proc.destroy();
                    }
                }
            }
        }.start();
    }

    // 清空报错记录
    public void clearFile() {
        // Returns quietly if the paths were never initialised.
        if (logFilePath == null || logFilePath.isEmpty()) {
            return;
        }

        File dirFile = new File(logFilePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }

        // Deletes every file whose name contains "errLog", including the current errLog.txt.
        for (File item : dirFile.listFiles()) {
            if (item.getName().contains("errLog")) {
                item.delete();
            }
        }
    }

    // 设置错误 log 输出地址
    private void setLogPath() {
        // Rebuilds the paths from the stored context when the static path is empty.
        if (logFilePath == null || logFilePath.isEmpty()) {
            initPath(mContext);
        }

        File logDir = new File(logFilePath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        File logFile = new File(logPath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                Log.e("Error", "logFilePath : " + logFilePath);
                Log.e("Error", "logPath : " + logPath);
                throw new RuntimeException(e);
            }
        }
    }

    public String getLogPath() {
        return logPath;
    }

    private void writeToTXT(String filePath, String fileContent, long now) {
        File file = new File(filePath);
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(file, true);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(mInfo + "  @" + now);
            writer.newLine();//换行
            writer.write(fileContent + "  @" + now);
            writer.newLine();//换行
            writer.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Returns only the first line, which by the writeToTXT format is an info line ending in the
     * millisecond time of the earliest write since the file was created. Returns "" when the file
     * is missing or empty, and null on a read error.
     */
    public String readTime() {
        File f = new File(logPath);
        StringBuilder sBuffer = new StringBuilder();
        if (f.exists()) {
            try (FileInputStream fIn = new FileInputStream(f);
                 BufferedReader br = new BufferedReader(new InputStreamReader(fIn))) {
                String line = br.readLine();
                if (line != null) {
                    sBuffer.append(line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }
        return sBuffer.toString();
    }

}
