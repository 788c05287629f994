package com.example.oxford.util

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.concurrent.thread

object PingUtil {
    /**
     * This is set only inside ping, on its thread; a stopPing that comes first marks the ping as
     * stopped, and ping ends the process as soon as it has started it.
     */
    @Volatile private var pro: Process? = null
    @Volatile private var stopped = false
    fun startPing(pingTimeCallback: PingTimeCallback){
        stopped = false
        // The work runs on a new thread because readLine blocks until the ping process ends.
        // Callbacks fire on that thread.
        thread {
            ping("openapi.example",pingTimeCallback)
        }
    }

    fun stopPing(){
        stopped = true
        pro?.destroy()
    }

    @Throws(Exception::class)
    fun ping(ipAddress: String, pingTimeCallback: PingTimeCallback) {
        var process: Process? = null
        try {
            // 执行ping命令
            pro?.destroy()
            process = Runtime.getRuntime().exec("ping $ipAddress")
            pro = process
            if (stopped) process.destroy()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            while (reader.readLine().also { line = it }!=null) {
                if(!line!!.contains("time=")){
                    //这里不需要的话可以直接跳出while循环
                    continue
                }
                // 解析每次ping的结果
                // 在这里可以提取出时间等信息
                //截取line字符串里time后面的字符串到 ms 前的内容
                val subStr = line!!.substring(line!!.indexOf("time=") + 5, line!!.indexOf(" ms"))
                Log.d("Genise1",subStr+", "+Thread.currentThread().name)
                pingTimeCallback.pingTimeCallback(subStr.toDouble())
            }
        } catch (e: Exception) {
            Log.e("Genise1",e.message+", "+Thread.currentThread().name)
        } finally {
            stopped = false
            // 结束进程，同时关闭它的输出流
            process?.destroy()
        }
    }

    interface PingTimeCallback{
        fun pingTimeCallback(time:Double)
    }

}
