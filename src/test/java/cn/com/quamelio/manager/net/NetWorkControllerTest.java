/*
 * Tests NetWorkController against the stub server. Recorder keeps what reaches the callback: the
 * entity or list on success, and the code and message on error. campaigns() builds a day-list
 * request with the signed-in token. The tests cover these cases: an unknown dispatch gets HTTP
 * 404, which is written to the error table and passed to error. Offline with nothing saved,
 * nothing is delivered. Offline with a saved reply, the reply is replayed only when the third
 * constructor argument is true. A missing date brings back code 9001.
 */
package cn.com.quamelio.manager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.ErrorDispatch;
import cn.com.quamelio.manager.bean.request.WorkListByDateRequestBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateParentResponseBean;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubState;

public class NetWorkControllerTest extends AppTestCase {

    /** Keeps what the controller hands back. */
    private static class Recorder implements NetWorkController.NetWorkCallBack {
        /**
         * Holds a single object or a list, whichever success came last; it stays null when neither
         * success method is called.
         */
        Object entity;
        Integer code;
        String message;

        @Override
        public <T> void successEntity(String dispatch, T obj) {
            entity = obj;
        }

        @Override
        public <T> void successList(String dispatch, List<T> list) {
            entity = list;
        }

        @Override
        public void error(int errorCode, String msg) {
            code = errorCode;
            message = msg;
        }
    }

    private static final String TODAYS_LIST = "manager.work.order.list.today";
    private final Context app = RuntimeEnvironment.getApplication();

    /** A day's campaigns, as the campaign list asks for them. */
    private RequestJsonObject campaigns(String dispatch, String date) {
        WorkListByDateRequestBean bean = new WorkListByDateRequestBean();
        // The token is read from the preferences signIn fills, so this must run after signIn.
        bean.setToken(new UserPreferences(app).getToken());
        bean.setType(1);
        bean.setDate(date);
        return new RequestJsonObject(dispatch, bean);
    }

    @Test
    public void anHttpErrorStatusIsWrittenWithItsDispatchAndReachesError() {
        signIn("M001");
        Recorder recorder = new Recorder();
        // The third argument is false here, the same value the last test shows replays nothing.
        new NetWorkController(app, recorder, false).post(campaigns("manager.no.such.dispatch", LocalDate.now().toString()),
                WorkListByDateParentResponseBean.class);
        settle();

        List<ErrorDispatch> rows = DBHelper.getInstance(app).getErrorDispatchList();
        // Exactly one row is expected, which assumes the error table starts each test empty.
        assertEquals(1, rows.size());
        assertEquals(Integer.valueOf(404), rows.get(0).getStatuscode());
        assertEquals("manager.no.such.dispatch", rows.get(0).getDispatch());
        assertNull(recorder.entity);
        assertEquals(Integer.valueOf(404), recorder.code);
        // 404 is not a server code, so the message is the general text, as in ErrorMessageTest.
        assertEquals("请求失败，请稍后重试", recorder.message);
    }

    /** Offline with nothing saved for the dispatch, and a get without a class: no crash, nothing delivered. */
    @Test
    public void offlineWithNothingSavedNothingIsDelivered() {
        signIn("M001");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the controller is put offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        NetWorkController controller = new NetWorkController(app, recorder, true);
        String today = LocalDate.now().toString();
        controller.get(campaigns("manager.never.saved", today), WorkListByDateParentResponseBean.class);
        controller.post(campaigns("manager.never.saved", today), WorkListByDateParentResponseBean.class);
        // A get with no response class must not crash.
        controller.get(campaigns("manager.never.saved", today), null);
        assertNull(recorder.entity);
        // Not even error is called when nothing was saved for the dispatch.
        assertNull(recorder.code);
    }

    @Test
    public void withoutNetworkTheSavedReplyIsReplayed() {
        signIn("M001");
        String today = LocalDate.now().toString();
        Recorder live = new Recorder();
        // With the third argument true, this live reply is stored and later replayed.
        new NetWorkController(app, live, true).post(campaigns(TODAYS_LIST, today), WorkListByDateParentResponseBean.class);
        settle();
        assertEquals("东城宣传", ((WorkListByDateParentResponseBean) live.entity).getList().get(0).getWork_name());

        // The server has moved on, but the phone is offline and sends nothing.
        for (StubState.Order order : server.state.orders.values()) {
            // Renaming on the server makes a replayed reply tell itself apart from a fresh one.
            order.workName = "改名";
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        Recorder offline = new Recorder();
        new NetWorkController(app, offline, true).post(campaigns(TODAYS_LIST, today), WorkListByDateParentResponseBean.class);
        // No settle here: the asserts rely on the replay reaching the recorder during post itself.
        WorkListByDateParentResponseBean replayed = (WorkListByDateParentResponseBean) offline.entity;
        assertEquals(1, replayed.getList().size());
        // The old name proves the reply came from storage, not from the server.
        assertEquals("东城宣传", replayed.getList().get(0).getWork_name());

        // With caching off nothing is replayed.
        Recorder uncached = new Recorder();
        new NetWorkController(app, uncached, false).post(campaigns(TODAYS_LIST, today), WorkListByDateParentResponseBean.class);
        assertNull(uncached.entity);
    }

    @Test
    public void aRefusedCodeReachesErrorWithItsMessage() {
        signIn("M001");
        Recorder recorder = new Recorder();
        // No date: the server refuses the parameters.
        new NetWorkController(app, recorder, false).post(campaigns(TODAYS_LIST, null), WorkListByDateParentResponseBean.class);
        settle();
        assertEquals(Integer.valueOf(9001), recorder.code);
        assertEquals("参数错误", recorder.message);
        assertNull(recorder.entity);
    }
}
