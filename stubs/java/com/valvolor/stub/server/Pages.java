// Stands in for the app's backend server: the web pages the app shows in its web views.
package com.valvolor.stub.server;

import static com.valvolor.stub.server.BackendServer.enc;
import static com.valvolor.stub.server.BackendServer.esc;
import static com.valvolor.stub.server.BackendServer.html;
import static com.valvolor.stub.server.SeedData.find;
import static com.valvolor.stub.server.SeedData.rows;
import static com.valvolor.stub.server.SeedData.str;

import java.util.Map;

/** Links use the app's own schemes: mobilteam://setinformation|openwebview|openlink|phonecall|sendmail|sendsms|voxcall, myzone://. */
final class Pages
{
    static String page(String path, Map<String, String> q, String base)
    {
        boolean ro = "ro".equals(q.get("lang"));
        StringBuilder sb = new StringBuilder();
        switch (path)
        {
            case "/login.php": // the form ends at /login-submit.php, which redirects to mobilteam://setinformation
                if (q.containsKey("error"))
                    sb.append("<p style=\"color:red\">").append(ro ? "E-mail sau parolă greșită" : "Wrong e-mail or password").append("</p>");
                sb.append("<form action=\"/login-submit.php\" method=\"get\">E-mail<br><input name=\"mail\" type=\"email\"><br>")
                  .append(ro ? "Parolă" : "Password").append("<br><input name=\"pass\" type=\"password\"><br><input type=\"submit\" value=\"")
                  .append(ro ? "Autentificare" : "Log in").append("\"></form>");
                return html("MobilTeam", sb.toString());
            case "/account.php":
                Map<String, Object> user = find("users", "id", q.getOrDefault("uid", ""));
                if (user == null)
                    return html("Account", "Unknown user");
                sb.append("<p>").append(esc(str(user, "name"))).append(" (").append(esc(str(user, "nickname"))).append(")<br>")
                  .append(esc(str(user, "mail"))).append("</p><p><a id=\"logout\" href=\"mobilteam://setinformation?mail=&amp;pass=\">")
                  .append(ro ? "Ieșire" : "Log out").append("</a></p>");
                return html("Account", sb.toString());
            case "/android/news_list/index.php": // categoryid 0 = every category
                String category = q.getOrDefault("categoryid", "0");
                sb.append("<ul>");
                for (Map<String, Object> n : rows("news"))
                    if (category.equals("0") || category.equals(str(n, "news_categories_id")))
                        sb.append("<li><a href=\"mobilteam://openwebview?").append(base).append("android/news/index.php?id=")
                          .append(str(n, "id")).append("\">").append(esc(str(n, "title"))).append("</a></li>");
                return html("News", sb.append("</ul>").toString());
            case "/android/news/index.php":
                Map<String, Object> news = find("news", "id", q.getOrDefault("id", ""));
                return news == null ? null : html(str(news, "title"), "<p>" + esc(str(news, "body")) + "</p>");
            case "/android/services/":
            case "/android/services/index.php":
                Map<String, Object> s = find("services", "id", q.getOrDefault("id", ""));
                if (s == null)
                    return null;
                sb.append("<p>").append(esc(str(s, "description"))).append("</p><p>").append(esc(str(s, "address"))).append("</p><ul>");
                for (String tel : new String[] {str(s, "tel_num_1"), str(s, "tel_num_2"), str(s, "tel_num_3")})
                    if (!tel.isEmpty())
                        sb.append("<li><a href=\"mobilteam://phonecall?").append(esc(tel)).append("\">").append(esc(tel))
                          .append("</a> <a href=\"mobilteam://sendsms?to=").append(esc(tel)).append("&amp;content=")
                          .append(enc("MobilTeam: " + str(s, "name"))).append("\">SMS</a></li>");
                if (!str(s, "email").isEmpty())
                    sb.append("<li><a href=\"mobilteam://sendmail?").append(esc(str(s, "email"))).append("\">")
                      .append(esc(str(s, "email"))).append("</a></li>");
                if (!str(s, "url").isEmpty())
                    sb.append("<li><a href=\"mobilteam://openlink?uri=").append(esc(str(s, "url"))).append("\">")
                      .append(esc(str(s, "url"))).append("</a></li>");
                if (str(s, "owner_visible_vox").equals("1"))
                    sb.append("<li><a href=\"mobilteam://voxcall?id=").append(str(s, "owner_id")).append("&amp;name=")
                      .append(enc(str(s, "name"))).append("\">Vox</a></li>");
                return html(str(s, "name"), sb.append("</ul>").toString());
            case "/webview/myzone/index.php": // public routes and the private ones with the user's answer
                sb.append("<ul>");
                for (Map<String, Object> r : rows("routes"))
                {
                    String type = str(r, "route_type");
                    String answer = type.equals("2") ? SeedData.permission(str(r, "id"), find("users", "id", q.getOrDefault("userid", ""))) : "OK";
                    if (type.length() == 1)
                        sb.append("<li>").append(answer.equals("OK") ? "<a href=\"myzone://openchannel-" + str(r, "id") + "\">"
                                + esc(str(r, "name")) + "</a>" : esc(str(r, "name")) + " (" + answer + ")").append("</li>");
                }
                return html("My zone", sb.append("</ul>").toString());
            case "/prefer/index.php": // the services, each opening its own page
                sb.append("<ul>");
                for (Map<String, Object> r : rows("services"))
                    sb.append("<li><a href=\"").append(base).append("android/services/?sid=").append(enc(q.getOrDefault("sid", "")))
                      .append("&amp;id=").append(str(r, "id")).append("\">").append(esc(str(r, "name"))).append("</a></li>");
                return html(ro ? "Preferințe" : "Prefer", sb.append("</ul>").toString());
            case "/vox/call.php":
                return html("Vox", "<p>MobilTeam Vox</p><p><a href=\"mobilteam://openlink?uri=http://www.example.com/offer\">Offer</a></p>");
            default:
                return null;
        }
    }
}
