// Stand-in for the game's SOAP (.asmx) service, which can't be had here. An HTTP server on
// 127.0.0.1 answering every operation the app calls (namespace http://tempuri.org/), with its
// state in memory, seeded from stubs/game-data.txt, and serving the images its data names from
// stubs/images under /images/. Every answer is computed from the request and the state.
//
// Reply forms (what each screen's parser reads; a list record is "f0|f1|...", field 0 is often cut
// to its digits, and the piece after the last ';' is never read):
// - text (a string result): GetAppVersion, GetCurrentBalance, RegisterCustomer, AdsClick,
//   ScanQRCode, GetWalletCardCustomerInformation, PurchasePoints, CustomersObjectsAchievement,
//   GetCustomerSetting ("e-mail,sms,notification,sound" as True/False; all True for a registered
//   player who never saved them), UpdateCustomerSetting,
//   UpdateProfile, GetCustomerProfileInformation, PurchasePlayer, GetAppErrorLogs, and
//   GetSahulatBazarPurchaseItemsForMyStore, one string "r1;r2;<count>" since its field 0 is a name;
// - a .NET string array (<string> items, one record each): GetSettings ("name|value"),
//   GetObjectsList, Merchants, Advertisement, GetSahulatStoreItems(VB), LeadersBoard,
//   GetCustomerHuntedObjectHistory, GetMyPlayingTeam, GetPlayersList;
// - "100" (or "0" for GetObjectsList and the points store, "NoTeam" for the team) means no data.
package stubservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GameService {
    private final HttpServer server;
    private final File root;
    /** Seed records by table; every list is the live state of that table. */
    public final Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();
    /** The requests received, "Operation {param=value, ...}", newest last. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

    /** Starts the stand-in on 127.0.0.1 at the given port (0: any free one), seeded from stubs/. */
    public GameService(int port) throws IOException {
        root = new File(System.getProperty("stubs.dir", "stubs"));
        for (String line : Files.readAllLines(new File(root, "game-data.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\\|", -1);
                table(fields[0]).add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String[]> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<String[]>()));
    }

    public String[] find(String table, int field, String value) {
        synchronized (table(table)) {
            for (String[] row : table(table)) {
                if (row[field].equalsIgnoreCase(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        int status = 200;
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/images/")) {
                String name = path.substring("/images/".length());
                body = uploads.containsKey(name) ? uploads.get(name) : Files.readAllBytes(new File(root, "images/" + name).toPath());
                type = "image/png";
            } else {
                Thread.sleep(50); // a network's delay, which the app's tasks expect between them
                body = soap(exchange.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            }
        } catch (Exception e) {
            status = e instanceof java.nio.file.NoSuchFileException ? 404 : 500;
            body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String soap(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
        Element operation = firstChild(firstChild(envelope, "Body"), null);
        Map<String, String> p = new HashMap<String, String>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                p.put(n.getLocalName(), n.getTextContent());
            }
        }
        String op = operation.getLocalName();
        calls.add(op + " " + p);
        Object result;
        synchronized (this) {
            result = answer(op, p);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>");
        if (result instanceof List) {
            for (Object record : (List<?>) result) {
                xml.append("<string>").append(escape(record.toString())).append("</string>");
            }
        } else {
            xml.append(escape(result.toString()));
        }
        return xml.append("</").append(op).append("Result></").append(op).append("Response></soap:Body></soap:Envelope>").toString();
    }

    private Object answer(String op, Map<String, String> p) throws Exception {
        String email = p.getOrDefault("_EmailAddress", p.getOrDefault("_UserName", p.get("_Email")));
        String[] c = email == null ? null : find("customer", 0, email);
        List<String> records = new ArrayList<String>();
        switch (op) {
            case "GetAppVersion":
                return table("version").get(0)[0];
            case "GetSettings":
                for (String[] s : table("setting")) {
                    records.add(s[0] + "|" + s[1]);
                }
                return records.isEmpty() ? "100" : records;
            case "GetObjectsList":
                for (String[] o : table("object")) {
                    records.add(o[0] + "|" + o[1] + "|" + o[2] + " points|" + image(o[3]));
                }
                return records.isEmpty() ? "0" : records;
            case "Merchants": {
                double lat = Double.parseDouble(p.get("_Latitude")), lng = Double.parseDouble(p.get("_Longitude"));
                for (String[] m : table("merchant")) {
                    if (meters(lat, lng, Double.parseDouble(m[2]), Double.parseDouble(m[3])) <= 2000) {
                        records.add(m[0] + "|" + m[1] + "|" + m[2] + "|" + m[3]);
                    }
                }
                return records.isEmpty() ? "100" : records;
            }
            case "GetCurrentBalance":
                return c == null ? "100" : c[4] + "|" + c[1] + "|" + c[5] + "|" + c[6] + "|" + c[7] + "|" + c[8] + "|"
                        + image(c[9]) + "|" + team(c[0]).size() + "|" + c[10];
            case "RegisterCustomer":
                return register(p);
            case "Advertisement":
                for (String[] a : table("ad")) {
                    if (a[4].equals(p.get("_AdsOrientation")) && records.size() < Integer.parseInt(p.get("_AdsCount"))) {
                        records.add(a[0] + "|" + a[1] + "|" + image(a[2]) + "|" + a[3]);
                    }
                }
                return records.isEmpty() ? "100" : records;
            case "AdsClick":
                if (find("ad", 0, p.get("_AdsID")) == null) {
                    return "100";
                }
                table("adclick").add(new String[]{p.get("_AdsID"), email});
                return "ok";
            case "ScanQRCode": {
                String[] qr = find("qr", 0, p.get("_QRCode"));
                if (qr == null || c == null) {
                    return "Invalid QR Code.";
                }
                if (find("qrused", 0, qr[0]) != null) {
                    return "QR Code Already Used.";
                }
                table("qrused").add(new String[]{qr[0], c[0]});
                addPoints(c, Integer.parseInt(qr[1]));
                return "Successfully Got " + qr[1] + " Points";
            }
            case "GetWalletCardCustomerInformation": {
                if (c == null) {
                    return "Customer Not Registered";
                }
                String[] w = find("wallet", 0, c[0]);
                return w == null ? "Not Wallet Card Customer" : w[1] + "|" + w[2] + "|" + w[3] + "|" + w[4];
            }
            case "PurchasePoints":
                return purchasePoints(c, p);
            case "CustomersObjectsAchievement": {
                String[] object = find("object", 0, p.get("__Object"));
                if (c == null || object == null) {
                    return "Can Not Achieve The Object.";
                }
                synchronized (table("hunted")) {
                    for (String[] h : table("hunted")) {
                        if (h[0].equalsIgnoreCase(c[0]) && h[2].equals(p.get("_PlaceID"))) {
                            return "Can Not Achieve The Object.";
                        }
                    }
                }
                table("hunted").add(new String[]{c[0], object[0], p.get("_PlaceID"), p.get("_Latitude"), p.get("_Longitude")});
                addPoints(c, Integer.parseInt(object[2]));
                c[8] = String.valueOf(Math.min(100, Integer.parseInt(c[8]) + 5));
                return c[4] + "|" + c[8] + "|" + c[5] + "|" + c[8] + "|" + c[6] + "|" + c[7];
            }
            case "GetSahulatStoreItems":
            case "GetSahulatStoreItemsVB":
                for (String[] s : table(op.endsWith("VB") ? "vbstore" : "store")) {
                    records.add(s[0] + "|" + s[1] + "|" + s[2] + "|" + image(s[3]) + "|" + s[4] + "|" + s[5]);
                }
                return records.isEmpty() ? "0" : records;
            case "LeadersBoard": {
                List<String[]> customers = new ArrayList<String[]>(table("customer"));
                customers.sort((a, b) -> Integer.parseInt(b[4]) - Integer.parseInt(a[4]));
                for (String[] r : customers) {
                    records.add((records.size() + 1) + "|" + r[1] + "|" + team(r[0]).size() + "|" + r[4] + "|" + image(r[9]));
                }
                return records.isEmpty() ? "100" : records;
            }
            case "GetCustomerHuntedObjectHistory":
                synchronized (table("hunted")) {
                    for (String[] h : table("hunted")) {
                        if (h[0].equalsIgnoreCase(email)) {
                            String[] o = find("object", 0, h[1]);
                            records.add((records.size() + 1) + "|" + o[0] + "|" + h[2] + "|" + h[3] + "|" + h[4] + "|" + image(o[3]) + "|" + o[1] + "|" + o[2]);
                        }
                    }
                }
                return records.isEmpty() ? "100" : records;
            case "GetCustomerSetting": {
                String[] s = find("customersetting", 0, String.valueOf(email));
                if (s == null) {
                    return c == null ? "100" : "True,True,True,True";
                }
                return bool(s[1]) + "," + bool(s[2]) + "," + bool(s[3]) + "," + bool(s[4]);
            }
            case "UpdateCustomerSetting": {
                if (c == null) {
                    return "100";
                }
                String[] s = find("customersetting", 0, c[0]);
                if (s == null) {
                    table("customersetting").add(s = new String[5]);
                    s[0] = c[0];
                }
                s[1] = p.get("_AllowEmailNotification");
                s[2] = p.get("_AllowSMSNotification");
                s[3] = p.get("_AllowGameNotification");
                s[4] = p.get("_GameSound");
                return "ok";
            }
            case "UpdateProfile":
                if (c == null) {
                    return "Customer Not Registered";
                }
                c[1] = p.get("_Name");
                c[3] = p.get("_Password");
                c[11] = p.get("_City");
                c[12] = p.get("_Country");
                c[2] = p.get("_CellNo");
                if (p.get("_ImgBytes") != null && !p.get("_ImgBytes").isEmpty()) {
                    c[9] = "upload" + uploads.size() + p.get("_Extension");
                    uploads.put(c[9], Base64.getDecoder().decode(p.get("_ImgBytes")));
                }
                return "Information Updated.";
            case "GetCustomerProfileInformation":
                return c == null ? "100" : c[1] + "|" + c[0] + "|" + c[3] + "|" + c[4] + "|" + c[5] + "|" + c[11] + "|" + c[12]
                        + "|" + image(c[9]) + "|" + c[10] + "|" + c[2];
            case "GetMyPlayingTeam":
                for (String[] t : team(String.valueOf(email))) {
                    records.add(t[0] + "|" + t[1] + "|" + image(t[3]) + "|" + t[2] + "|" + t[5]);
                }
                return records.isEmpty() ? "NoTeam" : records;
            case "GetSahulatBazarPurchaseItemsForMyStore": {
                StringBuilder shop = new StringBuilder();
                int count = 0;
                for (String[] s : table("shop")) {
                    if (s[0].equalsIgnoreCase(email)) {
                        shop.append(s[1]).append('|').append(image(s[2])).append('|').append(s[3]).append(';');
                        count++;
                    }
                }
                return count == 0 ? "100" : shop.append(count).toString();
            }
            case "GetPlayersList": {
                List<String[]> team = team(String.valueOf(email));
                for (String[] pl : table("player")) {
                    records.add(pl[0] + "|" + pl[1] + "|" + pl[2] + "|" + (team.contains(pl) ? 1 : 0) + "|" + image(pl[3]) + "|" + pl[4] + "|" + pl[5]);
                }
                return records.isEmpty() ? "100" : records;
            }
            case "PurchasePlayer": {
                String[] player = find("player", 0, p.get("__PlayerID"));
                if (c == null || player == null || team(c[0]).contains(player)) {
                    return "Can Not Purchase Player.";
                }
                if (Integer.parseInt(c[4]) < Integer.parseInt(player[2])) {
                    return "Insufficient Points.";
                }
                c[4] = String.valueOf(Integer.parseInt(c[4]) - Integer.parseInt(player[2]));
                table("team").add(new String[]{c[0], player[0]});
                return "Purchase Successfully. Remaining Points: " + c[4];
            }
            case "GetAppErrorLogs":
                System.out.println("App error log: " + p);
                table("errorlog").add(new String[]{p.get("_PageName"), p.get("_EventName"), p.get("_ErrorText")});
                return "ok";
            default:
                throw new IllegalArgumentException("Unknown operation " + op);
        }
    }

    private String register(Map<String, String> p) throws Exception {
        String expected = p.get("_Name") + p.get("_CellNo") + p.get("_EmailAddress") + p.get("_Password") + p.get("_RegisterationSource");
        DESedeKeySpec spec = new DESedeKeySpec(Arrays.copyOf(table("key").get(0)[0].getBytes(StandardCharsets.UTF_8), 24));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        String key;
        try {
            key = new String(cipher.doFinal(Base64.getMimeDecoder().decode(p.get("_Key"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            key = null;
        }
        if (!expected.equals(key)) {
            return "Invalid Key.";
        }
        if (find("customer", 0, p.get("_EmailAddress")) != null) {
            return "Email Already Registered.";
        }
        if (find("customer", 2, p.get("_CellNo")) != null) {
            return "Cell No. Already Registered.";
        }
        table("customer").add(new String[]{p.get("_EmailAddress"), p.get("_Name"), p.get("_CellNo"), p.get("_Password"),
                "0", "0", "0", "0", "0", "profile.png", "1", "", ""});
        return "Registration Successful.";
    }

    private String purchasePoints(String[] c, Map<String, String> p) {
        String[] w = c == null ? null : find("wallet", 0, c[0]);
        if (w == null) {
            return "Not Wallet Card Holder";
        }
        if (!w[1].equals(p.get("_BuyerCellNo")) || !w[3].equals(p.get("_BuyerWalletCard"))) {
            return "Not Wallet Member";
        }
        if (!w[2].equals(p.get("_BuyerPinCode"))) {
            return "Invalid Pin Code";
        }
        int points;
        try {
            points = Integer.parseInt(p.get("_Points"));
        } catch (NumberFormatException e) {
            return "Can Not Purchase Right Now";
        }
        if (points <= 0) {
            return "Can Not Purchase Right Now";
        }
        if (Double.parseDouble(w[4]) < points) {
            return "Insifficiant Wallet Balance";
        }
        w[4] = String.valueOf((int) (Double.parseDouble(w[4]) - points));
        addPoints(c, points);
        return "Transaction Processed Sucessfully";
    }

    private void addPoints(String[] c, int points) {
        c[4] = String.valueOf(Integer.parseInt(c[4]) + points);
        c[5] = String.valueOf(Integer.parseInt(c[5]) + points);
    }

    private List<String[]> team(String email) {
        List<String[]> players = new ArrayList<String[]>();
        synchronized (table("team")) {
            for (String[] t : table("team")) {
                if (t[0].equalsIgnoreCase(email)) {
                    players.add(find("player", 0, t[1]));
                }
            }
        }
        return players;
    }

    private String image(String name) {
        return url() + "/images/" + name;
    }

    private static String bool(String flag) {
        return "1".equals(flag) ? "True" : "False";
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.pow(Math.sin(dLng / 2), 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("No " + localName + " element");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the stand-in alone: java ... stubservice.GameService [port]. */
    public static void main(String[] args) throws IOException {
        GameService service = new GameService(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Game service stand-in at " + service.url());
    }
}
