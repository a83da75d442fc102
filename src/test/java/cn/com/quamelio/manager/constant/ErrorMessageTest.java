/*
 * Checks that ErrorMessage.errorMessage maps codes 9001 to 9006 to six texts in table order. The
 * neighbours 9000 and 9007, the HTTP status 404 and -1 all get the one general text.
 */
package cn.com.quamelio.manager.constant;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageTest {

    /** Each code the server sends has its own text; any other code, one general text. */
    @Test
    public void eachServerCodeHasItsTextAndOtherCodesOne() {
        Context context = RuntimeEnvironment.getApplication();
        String[] texts = {"参数错误", "工号或密码错误", "工号不存在", "验证码错误", "记录不存在", "登录已失效，请重新登录"};
        for (int i = 0; i < texts.length; i++) {
            // Index i maps to code 9001 + i, so index 0 is 9001 and index 5 is 9006.
            assertEquals(texts[i], ErrorMessage.errorMessage(9001 + i, context));
        }
        for (int code : new int[]{9000, 9007, 404, -1}) {
            assertEquals("请求失败，请稍后重试", ErrorMessage.errorMessage(code, context));
        }
    }
}
