package com.example.oxford.privacy;

import java.util.ArrayList;
import java.util.List;

/*
 * A privacy protocol dialog: its name, its HTML content, whether it is opened,
 * and the protocols it links to. Results are picked by type name in obtain().
 */
public class ProtocolResult {
    private boolean opened;
    private String content;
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

    public static ProtocolResult obtain(String type) {
        ProtocolResult result;
        // Switching on a String throws NullPointerException when type is null. An unrecognised
        // name falls to default and returns null, so callers must check the result.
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
        // A new result starts with opened false, so this dialog sets it explicitly.
        protocolResult.setOpened(true);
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
        // A new list is built on each call, in a fixed order: user agreement, privacy policy, then
        // the third-party SDK entry.
        List<ProtocolInfo> protocolList = new ArrayList<>();
        protocolList.add(ProtocolInfo.obtainUser());
        protocolList.add(ProtocolInfo.obtainPolicy());
        protocolList.add(ProtocolInfo.obtainThirdSDK());
        protocolResult.setProtocolList(protocolList);
        return protocolResult;
    }

}
