package app.prinenix.cn.www.ilive;

/**
 * Reads the role out of the AV room's quality tips: the value of the first "...role: value" (or
 * "=") entry, entries being split by lines, commas or semicolons; "" when the tips name none.
 */
public class QualityTipsParser {

    private String role = "";

    public QualityTipsParser(String tips) {
        if (tips == null) {
            return;
        }
        for (String entry : tips.split("[\\n,;]")) {
            String[] pair = entry.split("[:=]", 2);
            if (pair.length == 2 && pair[0].trim().toLowerCase().endsWith("role")) {
                role = pair[1].trim();
                return;
            }
        }
    }

    public String getRole() {
        return role;
    }
}
