package app.net;

/**
 * The one setting that points the app at another server (the stand-in backend in stubs/server).
 * It is the Java system property "hipass.server" (e.g. "http://127.0.0.1:8080"). When it is set,
 * every http(s) URL keeps its path and query and gets that scheme, host and port, and the NFC card
 * server (TcpClient) is reached on that host, at the port in "hipass.server.tcp". When it is not
 * set, URLs, host and port stay as written.
 */
public class ServerSetting {

    public static final String PROPERTY = "hipass.server";
    public static final String TCP_PORT_PROPERTY = "hipass.server.tcp";

    private static String server() {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().length() == 0)
            return null;

        server = server.trim();
        while (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);

        return server;
    }

    /**
     * "https://m.tollcard.example:443/login_new.jsp?a=1" becomes "http://127.0.0.1:8080/login_new.jsp?a=1".
     * Anything that is not an http(s) URL (file:, javascript:, intent:, null) is handed back as is.
     */
    public static String url(String url) {
        String server = server();
        if (server == null || url == null)
            return url;

        String lower = url.trim().toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://"))
            return url;

        String trimmed = url.trim();
        int hostStart = trimmed.indexOf("://") + 3;
        int pathStart = hostStart;
        while (pathStart < trimmed.length() && "/?#".indexOf(trimmed.charAt(pathStart)) < 0)
            pathStart++;

        String rest = trimmed.substring(pathStart);
        if (!rest.startsWith("/"))
            rest = "/" + rest;

        return server + rest;
    }

    public static String tcpHost(String host) {
        String server = server();
        if (server == null)
            return host;

        return host(server);
    }

    /**
     * For the checks that a page shown in a WebView comes from the expected server: whether the
     * page URL has the scheme, host and port that url() maps the expected URL to. Always false
     * when the setting is not set, so such a check still compares with the expected URL alone.
     */
    public static boolean isMappedPage(String page, String expected) {
        if (server() == null || page == null || expected == null)
            return false;

        String origin = origin(url(expected));
        return origin.length() > 0 && origin.equalsIgnoreCase(origin(page.trim()));
    }

    /**
     * The same for checks that compare the page's host alone: whether host is the host url() maps
     * one of the expected hosts to.
     */
    public static boolean isMappedHost(String host, String... expectedHosts) {
        if (server() == null || host == null)
            return false;

        for (String expected : expectedHosts)
            if (host.equalsIgnoreCase(host(url("https://" + expected + "/"))))
                return true;

        return false;
    }

    /** "http://127.0.0.1:8080/a?b" gives "http://127.0.0.1:8080", a URL without a scheme "". */
    private static String origin(String url) {
        int hostStart = url.indexOf("://");
        return hostStart < 0 ? "" : url.substring(0, hostStart + 3) + authority(url);
    }

    /** "http://127.0.0.1:8080/a?b" gives "127.0.0.1:8080". */
    private static String authority(String url) {
        int hostStart = url.indexOf("://");
        String authority = hostStart < 0 ? url : url.substring(hostStart + 3);
        int end = 0;
        while (end < authority.length() && "/?#".indexOf(authority.charAt(end)) < 0)
            end++;

        return authority.substring(0, end);
    }

    /** "http://127.0.0.1:8080/a?b" gives "127.0.0.1". */
    private static String host(String url) {
        String authority = authority(url);
        int colon = authority.lastIndexOf(':');
        if (colon >= 0 && authority.indexOf(']') < colon)
            authority = authority.substring(0, colon);

        return authority;
    }

    public static int tcpPort(int port) {
        if (server() == null)
            return port;

        return Integer.getInteger(TCP_PORT_PROPERTY, port);
    }
}
