/*
 * Builds the models for the privacy-consent dialogs. obtain maps a type key to one of four static
 * builders, and each builder returns a fresh ProtocolResult with a display name and a fixed inline
 * HTML body. Only the "first" result is marked opened and carries linked protocols: the user
 * agreement, the privacy policy and the third-party SDK list, in that order. The other three
 * results take their names from the matching ProtocolInfo entries, so the dialog titles agree with
 * the link labels. An unknown key yields null.
 */
package com.example.oxford.privacy;

import java.util.ArrayList;
import java.util.List;

/*
 * A privacy protocol dialog: its name, its HTML content, whether it is opened,
 * and the protocols it links to. Results are picked by type name in obtain().
 */
public class ProtocolResult {
    /**
     * Defaults to false, and only obtainFirst sets it to true.
     */
    private boolean opened;
    private String content;
    /**
     * Stays null on the user, policy and third results because only obtainFirst assigns it, so
     * callers must null-check before iterating.
     */
    private List<ProtocolInfo> protocolList;
    private String name;
    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ProtocolInfo> getProtocolList() {
        return protocolList;
    }

    public void setProtocolList(List<ProtocolInfo> protocolList) {
        this.protocolList = protocolList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Every call builds a new object, so callers may mutate the result without affecting later
     * calls. For example, obtain("policy") gives the privacy-policy page with a null protocol
     * list, while obtain("second") falls to the default branch and returns null.
     */
    public static ProtocolResult obtain(String type) {
        ProtocolResult result;
        // A switch on a null String throws NullPointerException, so a null type never reaches the
        // default branch.
        switch (type) {
            case "first":
                result = obtainFirst();
                break;
            case "third":
                result = obtainThirdSDK();
                break;
            case "user":
                result = obtainUser();
                break;
            case "policy":
                result = obtainPolicy();
                break;
            default:
                result = null;
                break;

        }
        return result;
    }

    private static ProtocolResult obtainFirst() {
        ProtocolResult protocolResult = new ProtocolResult();
        protocolResult.setOpened(true);
        // Unlike the other builders, this name is a literal rather than one read from
        // ProtocolInfo.
        protocolResult.setName("协议弹窗");
        String content = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<h2 style=\"text-align: center;\">服务协议与隐私政策</h2>\n" +
                "<p>\n" +
                "<p>感谢您对绘玩绘拼的关注！</p>\n" +
                "<p>\n" +
                "<p>在您使用本软件的过程中，我们可能对您的部分个人信息进行收集、使用和分享。</p>\n" +
                "<p>\n" +
                "请您仔细阅读《服务协议》和《隐私政策》，并确定完全了解我们对您个人信息的处理规则。请点击“同意”享受我们提供的服务吧，我们会全力保护您的个人信息安全。</p>\n" +
                "</html>";
        protocolResult.setContent(content);
        // The insertion order sets the order of the links shown with the dialog: user agreement
        // first, then the policy, then the third-party list.
        List<ProtocolInfo> protocolList = new ArrayList<>();
        protocolList.add(ProtocolInfo.obtainUser());
        protocolList.add(ProtocolInfo.obtainPolicy());
        protocolList.add(ProtocolInfo.obtainThirdSDK());
        protocolResult.setProtocolList(protocolList);
        return protocolResult;
    }

    private static ProtocolResult obtainUser() {
        ProtocolResult protocolResult = new ProtocolResult();
        // Reading the name from ProtocolInfo.obtainUser keeps this page's title identical to the
        // label of the link that opens it.
        protocolResult.setName(ProtocolInfo.obtainUser().getName());
        String content = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<h2 style=\"text-align: center;\">服务协议</h2>\n" +
                "<p>本软件为您提供英语学习内容与语音练习服务。</p>\n" +
                "<p>您同意本协议与《隐私政策》后方可使用本软件。请勿利用本软件从事违反法律法规的活动。</p>\n" +
                "<p>为完成语音评测与问题排查，本软件会上传您的练习录音与错误日志，具体见《隐私政策》。</p>\n" +
                "</html>";
        protocolResult.setContent(content);
        return protocolResult;
    }

    private static ProtocolResult obtainPolicy() {
        ProtocolResult protocolResult = new ProtocolResult();
        protocolResult.setName(ProtocolInfo.obtainPolicy().getName());
        // The body is a constant HTML string with no templating, so every call returns the same
        // text, and the listed data items change only by editing this literal.
        String content = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<h2 style=\"text-align: center;\">隐私政策</h2>\n" +
                "<p>我们会收集和使用以下信息：</p>\n" +
                "<p>1. 设备标识：本软件生成并保存一个设备唯一标识（或使用系统的 Android ID），用于区分设备。</p>\n" +
                "<p>2. 练习录音：您的语音练习录音会上传至阿里云对象存储（OSS），用于语音评测。</p>\n" +
                "<p>3. 错误日志：软件运行中的错误日志会保存在本机缓存目录，并上传至阿里云对象存储，用于排查问题。</p>\n" +
                "<p>4. 账号与设备信息：在您的设备已激活时，本软件读取学生空间提供的账号信息（用户编号、手机号、激活码、令牌）与硬件信息（MAC 地址、序列号、型号）。</p>\n" +
                "<p>我们不会将上述信息用于其他目的。</p>\n" +
                "</html>";
        protocolResult.setContent(content);
        return protocolResult;
    }

    private static ProtocolResult obtainThirdSDK() {
        ProtocolResult protocolResult = new ProtocolResult();
        protocolResult.setName(ProtocolInfo.obtainThirdSDK().getName());
        // The list names a single SDK, its purpose and the data shared with it, all as static
        // paragraphs.
        String content = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<h2 style=\"text-align: center;\">第三方信息共享清单</h2>\n" +
                "<p>SDK名称：阿里云 OSS SDK</p>\n" +
                "<p>使用目的：上传练习录音与错误日志</p>\n" +
                "<p>共享信息：录音文件、错误日志、设备唯一标识</p>\n" +
                "</html>";
        protocolResult.setContent(content);
        return protocolResult;
    }

}
