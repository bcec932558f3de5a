// Stand-in for the app's backend: the HTTP front (every JSP/.do path the app calls, its WebView pages,
// the road-name address API) and the NFC card server on TCP. Started alone by main(), in tests by start().
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import app.net.ServerSetting;

public class StubServer {

    static final Charset EUC_KR = Charset.forName("EUC-KR");
    static final Charset UTF_8 = Charset.forName("UTF-8");
    static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    /** One handler per path; the handler branches on the request's jegubun / FUN_CASE. */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A reply in another charset or content type than the JSP default (EUC-KR text/html). */
    static final class Reply {
        final String body;
        final String contentType;
        final Charset charset;

        Reply(String body, String contentType, Charset charset) {
            this.body = body;
            this.contentType = contentType;
            this.charset = charset;
        }
    }

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final NfcApi nfc;
    private final Pages pages;
    private ServerSocket http;
    private NfcApi.CardServer tcp;
    private ExecutorService executor;
    /** For tests: each HTTP request line as received, e.g. "POST /login_new.jsp HTTP/1.1". */
    public final List<String> requestLines = new CopyOnWriteArrayList<>();

    public StubServer(Store store) {
        this.store = store;
        PayApi pay = new PayApi(store);
        ChargeCardApi chargeCards = new ChargeCardApi(store);
        new MemberApi(store).register(routes);
        new TollApi(store).register(routes);
        pay.register(routes);
        chargeCards.register(routes);
        nfc = new NfcApi(store);
        nfc.register(routes);
        pages = new Pages(store, pay, chargeCards);
        pages.register(routes);
    }

    public Store store() {
        return store;
    }

    /** Base URL of the HTTP front, e.g. "http://127.0.0.1:41234". */
    public String url() {
        return "http://127.0.0.1:" + http.getLocalPort();
    }

    public int tcpPort() {
        return tcp.port();
    }

    /**
     * Starts on loopback. Port 0 takes a free port. Returns this server once both fronts listen.
     */
    public StubServer listen(int httpPort, int tcpPort) throws IOException {
        http = new ServerSocket(httpPort, 50, InetAddress.getLoopbackAddress());
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        executor.execute(() -> {
            while (!http.isClosed()) {
                try {
                    Socket client = http.accept();
                    try {
                        executor.execute(() -> exchange(client));
                    } catch (RejectedExecutionException e) {
                        // stopped while accepting: the client hears the close, not a 30 s silence
                        client.close();
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
        tcp = new NfcApi.CardServer(store, tcpPort);
        return this;
    }

    public void stop() {
        try {
            if (http != null)
                http.close();
        } catch (IOException ignored) {
        }
        if (tcp != null)
            tcp.close();
        if (executor != null)
            executor.shutdownNow();
    }

    /**
     * For tests: starts a server seeded from the data file on free loopback ports and points the
     * app at it (sets the system properties ServerSetting reads).
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.load(seedFile())).listen(0, 0);
        server.pointAppHere();
        return server;
    }

    public void pointAppHere() {
        System.setProperty(ServerSetting.PROPERTY, url());
        System.setProperty(ServerSetting.TCP_PORT_PROPERTY, String.valueOf(tcpPort()));
    }

    /** stubs/server/seed.json, or the file named by -Dhipass.server.seed. */
    static File seedFile() {
        String named = System.getProperty("hipass.server.seed");
        if (named != null)
            return new File(named);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        // tests may run from a sub directory of the project
        while (dir != null && !new File(dir, "stubs/server/seed.json").isFile())
            dir = dir.getParentFile();
        return new File(dir == null ? new File(".") : dir, "stubs/server/seed.json");
    }

    /** java ... stub.server.StubServer [httpPort [tcpPort]] (defaults 8080 and 8882). */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8882;
        StubServer server = new StubServer(Store.load(seedFile())).listen(httpPort, tcpPort);
        System.out.println("Backend stand-in on " + server.url() + ", NFC card server on TCP port " + server.tcpPort());
        System.out.println("Point the app at it with -D" + ServerSetting.PROPERTY + "=" + server.url()
                + " -D" + ServerSetting.TCP_PORT_PROPERTY + "=" + server.tcpPort());
        Thread.currentThread().join();
    }

    /**
     * One HTTP/1.1 exchange: any request line the app's client writes is taken (raw spaces, braces
     * and unescaped text included) and always answered 200, then the connection is closed.
     */
    private void exchange(Socket client) {
        try (Socket socket = client) {
            socket.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = line(in);
            if (requestLine.isEmpty())
                return;
            requestLines.add(requestLine);
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0)
                    headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
            }
            byte[] body = new byte[0];
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in))
                    out.write(readFully(in, size));
                body = out.toByteArray();
            } else if (headers.containsKey("content-length")) {
                body = readFully(in, Integer.parseInt(headers.get("content-length")));
            }
            int first = requestLine.indexOf(' ');
            int last = requestLine.lastIndexOf(' ');
            String method = requestLine.substring(0, Math.max(first, 0));
            String target = last > first ? requestLine.substring(first + 1, last) : requestLine.substring(first + 1);
            Req req = Req.parse(method, target, headers.get("content-type"), body);
            req.headers.putAll(headers);
            Reply reply = answer(req);
            byte[] bytes = reply.body.getBytes(reply.charset);
            String head = "HTTP/1.1 200 OK\r\nContent-Type: " + reply.contentType + "; charset=" + reply.charset.name()
                    + "\r\nContent-Length: " + bytes.length + "\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n";
            OutputStream os = socket.getOutputStream();
            os.write(head.getBytes(ISO_8859_1));
            os.write(bytes);
            os.flush();
        } catch (IOException | RuntimeException e) {
            if (!http.isClosed())
                e.printStackTrace();
        }
    }

    Reply answer(Req req) {
        Object out;
        try {
            Handler handler = routes.get(req.path);
            if (handler == null && req.path.startsWith("nfc") && !req.code().isEmpty())
                handler = nfc::card;
            if (handler == null)
                handler = pages::plain;
            synchronized (store) {
                out = handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = Json.result("9999", String.valueOf(e)).toString();
        }
        return out instanceof Reply ? (Reply) out : new Reply(String.valueOf(out), "text/html", EUC_KR);
    }

    /** A header line; bytes as ISO-8859-1, so a raw UTF-8 request line can be decoded later. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; )
            if (c != '\r')
                out.write(c);
        return new String(out.toByteArray(), ISO_8859_1);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int off = 0, n; off < length && (n = in.read(bytes, off, length - off)) > 0; off += n)
            ;
        return bytes;
    }
}
