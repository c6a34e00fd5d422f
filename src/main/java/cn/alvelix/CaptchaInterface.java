/*
 * Listener for captcha results, delivered to getMessages as code, info and label strings.
 */
package cn.alvelix;

/**
 * 验证码回调监听
 */
public interface CaptchaInterface {
    public void getMessages(String code, String info, String label);
}
