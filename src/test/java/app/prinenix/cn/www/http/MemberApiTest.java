package app.prinenix.cn.www.http;

import static app.prinenix.cn.www.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.TestServer;
import app.prinenix.cn.www.TestServer.Answer;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MemberPage;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.http.retrofit2.TryWhenObserver;
import app.prinenix.cn.www.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MemberApiTest {

    private AppServer server;

    private MemberBean login(String tel) {
        call(l -> MemberApi.getInstance().sendTelCode(tel, l));
        Answer login = call(l -> MemberApi.getInstance().loginByCode(tel, server.store().loginCode(), "", "", "", l));
        MemberBean member = (MemberBean) login.result.getDatas();
        AppContext.setMember(member);
        return member;
    }

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** Job 3: the code that was sent logs the phone in; the server then knows the member by its token. */
    @Test
    public void loginByCodeThenReadMemberBack() {
        MemberBean member = login("13811110001");
        assertFalse(member.getToken().isEmpty());

        Answer info = call(l -> MemberApi.getInstance().fetchRealtimeInfo(l));
        assertEquals(member.getMember_id(), ((MyInfo) info.result.getDatas()).getMember_info().getMember_id());
    }

    /** Jobs 33 and 71: a follow shows in the "I like" list read next. */
    @Test
    public void followThenListShowsIt() {
        login("13811110002");
        call(l -> MemberApi.getInstance().changeFollowStatus("20001", l));

        Answer list = call(l -> MemberApi.getInstance().getFollowList(2, 1, 20, l));
        assertEquals("20001", ((MemberPage) list.result.getDatas()).getLists().get(0).getMember_id());
    }

    /** An error answer reaches onError as its code: a gift the balance can't pay gives "50". */
    @Test
    public void errorAnswerReachesOnErrorAsItsCode() {
        login("13811110003");
        Answer gift = call(l -> MemberApi.getInstance().giveGift("20001", "1", "", l));
        assertEquals("50", gift.error);
        assertNull(gift.result);
    }

    /** The retry rule: an I/O failure is sent again MAX_RETRIES times before onError; an HTTP error is not. */
    @Test
    public void ioFailuresAreRetriedHttpErrorsAreNot() throws Exception {
        assertEquals(1 + TryWhenObserver.MAX_RETRIES, connectionsFor(false));
        assertEquals(1, connectionsFor(true));
    }

    /** How many connections one getSystemInfo makes to a socket that drops them or answers 500. */
    private int connectionsFor(boolean answer500) throws Exception {
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        try (Socket s = socket.accept()) {
                            byte[] request = new byte[8192];
                            int n = s.getInputStream().read(request);
                            // Only this call's requests count: timers of screens left open by earlier tests may call too.
                            if (n > 0 && new String(request, 0, n, StandardCharsets.US_ASCII).contains("a=getAppSystemInfo")) {
                                connections.incrementAndGet();
                            }
                            if (answer500) {
                                OutputStream out = s.getOutputStream();
                                out.write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                                out.flush();
                            }
                        }
                    }
                } catch (Exception closed) {
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            AppConfig.apiBaseUrl = "http://127.0.0.1:" + socket.getLocalPort();
            Answer answer = call(l -> MemberApi.getInstance().getSystemInfo(l));
            assertNotNull(answer.error);
        } finally {
            AppConfig.apiBaseUrl = server.url();
        }
        return connections.get();
    }
}
