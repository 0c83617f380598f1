package eu.zalnezo.apgloshst;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * File functions: the address of the data download server (setting webadres_downloadserver), the
 * stored form of texts, the column layouts of CSV/TXT files, reading data files and writing the
 * survey in the formats of the save screen.
 */
public class HLP_BST_bestandsfuncties {
    public static String downloadServerAddress = "";

    /** Base address of the data download server, ending in a slash; files are under data/. */
    public static String cFNTwebadresdown() {
        return downloadServerAddress;
    }

    /** Whether a text is a host name or an IP address, such as ntrip.06-gps.nl or 62.41.137.66. */
    public static boolean isValidHost(String host) {
        return host.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
    }

    // The characters that stored texts use to separate their parts (rows '&', lists '~', fields '|',
    // text records '^', coordinates '*', '#') and those a file name cannot hold. In the stored form
    // each one is a character of the private use area, so a text keeps its length and its parts.
    private static final String RESERVED = "&~|^*#/\\:?\"<>\n\r";
    private static final char STORED = '\uE000';

    /** Readable text to its stored form: each reserved character becomes its stand-in character. */
    public static String cFNTtekstvanleesbaarnaaropslag(String text) {
        StringBuilder stored = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int index = RESERVED.indexOf(c);
            stored.append(index < 0 ? c : (char) (STORED + index));
        }
        return stored.toString();
    }

    /** Stored text back to readable text, the inverse of cFNTtekstvanleesbaarnaaropslag. */
    public static String cFNTtekstvanopslagnaarleesbaar(String text) {
        StringBuilder readable = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int index = c - STORED;
            readable.append(index >= 0 && index < RESERVED.length() ? RESERVED.charAt(index) : c);
        }
        return readable.toString();
    }

    /**
     * The column layouts of a CSV (separators ',' and ';') or TXT file (separators ' ' and tab),
     * "~"-separated, as the import screens match a file's header and the save screen offers them
     * (in a TXT layout '_' stands for a space in a column name):
     * point number, x/y (or E/N), z and the layer, remark or code column; the code columns with
     * GIS method "code".
     */
    public static String getLayoutOptions(Context context, String gisMethod, boolean csv) {
        // in a TXT layout a column name holds '_' for a space, which separates the columns there
        String space = csv ? " " : "_";
        String number = context.getString(R.string.STR_puntnummer).replace(" ", space);
        String last = ("code".equals(gisMethod) ? context.getString(R.string.STR_code) : context.getString(R.string.STR_laagnaam)).replace(" ", space);
        String remark = context.getString(R.string.STR_opmerking).replace(" ", space);
        StringBuilder options = new StringBuilder();
        for (String s : csv ? new String[]{",", ";"} : new String[]{" ", "\t"}) {
            for (String axes : new String[]{"x~y", "E~N"}) {
                String[] a = axes.split("~");
                for (String xy : new String[]{a[0] + s + a[1], a[1] + s + a[0]}) {
                    String columns = xy + s + "z";
                    for (String layout : new String[]{number + s + columns + s + last, number + s + columns + s + last + s + remark,
                            number + s + columns, columns}) {
                        options.append(options.length() > 0 ? "~" : "").append(layout);
                    }
                }
            }
        }
        return options.toString();
    }

    /** The short name of a unit of length, as shown after a value, e.g. "m" for Meters. */
    public static String unitAbbreviation(Context context, String unit) {
        String[][] units = {{"meter", "m"}, {"feet", "ft"}, {"foot", "ft"}, {"voet", "ft"}, {"inch", "in"},
                {"millimeter", "mm"}, {"centimeter", "cm"}, {"kilometer", "km"}, {"yard", "yd"}, {"mile", "mi"}};
        String name = unit.toLowerCase(Locale.ROOT);
        for (String[] u : units) {
            if (name.startsWith(u[0]) || name.startsWith("us " + u[0])) {
                return name.startsWith("us ") ? "us " + u[1] : u[1];
            }
        }
        return unit;
    }

    /** Before a download of data files: the server address from the settings and the data folder. */
    public static void prepareDownload(Context context) {
        downloadServerAddress = context.getString(R.string.webadres_downloadserver);
        new File(context.getFilesDir(), "data").mkdirs();
    }

    /** A data file's first line (its header) and its other lines joined by '|'. */
    public static String[] readHeaderAndContent(Context context, File file) throws Exception {
        StringBuilder content = new StringBuilder();
        String header;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            header = reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                content.append(content.length() > 0 ? "|" : "").append(line);
            }
        }
        return new String[]{header, content.toString()};
    }

    /** All bytes of a document. */
    public static byte[] readBytes(Context context, DocumentFile file) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(file.getUri())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Writes the survey's points into content in the format of the file type (".csv", ".txt",
     * ".xyz", ".dxf", ".kml", ".xml", ".agp"). Each point line "name|layer|x|y|z|..." holds latitude,
     * longitude and height; they are transformed into the coordinate system (region, datum, system
     * and its parameters) as the file needs. layout is the column layout of a CSV or TXT file,
     * dimensions "2D" or "3D", pointNumbers "ja" to write the point names into a DXF. Returns "0",
     * or "1" when the file type has no writer here.
     */
    public static String saveExport(Context context, StringBuilder content, String fileName, String fileType,
            ArrayList<String> pointLines, String dimensions, String layout, String unit, String pointNumbers,
            String region, String datum, String system,
            String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9,
            String p10, String p11, String p12, String p13, String p14, String p15, String p16, String p17,
            String p18, String p19, String p20, String p21, String p22, String p23, String p24, String p25,
            String p26, String p27, String[] t1, String[] t2, String[] t3, String[] t4, String[] t5, String[] t6,
            String[] t7, String[] t8, String[] t9, String[] t10, String[] t11, String transformText,
            String exportMode, String deviations, DocumentFile attachments) {
        ArrayList<String[]> points = new ArrayList<>();
        for (String line : pointLines) {
            String[] f = line.split("\\|", -1);
            double[] xyz = {Double.parseDouble(f[2]), Double.parseDouble(f[3]), Double.parseDouble(f[4]), 0};
            if (!fileType.equals(".kml") && !fileType.equals(".agp")) {
                xyz = HLP_BER_geonometrie.gpsToXyz(context, f[2], f[3], f[4], region, datum, system, p1, p2, p3, p4,
                        p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23,
                        p24, p25, p26, p27, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11);
            }
            if ((int) xyz[3] == 0) {
                points.add(new String[]{cFNTtekstvanopslagnaarleesbaar(f[0]), cFNTtekstvanopslagnaarleesbaar(f[1]),
                        number(xyz[0]), number(xyz[1]), "2D".equals(dimensions) ? "0" : number(xyz[2]),
                        f.length > 10 ? cFNTtekstvanopslagnaarleesbaar(f[10]) : "", line});
            }
        }
        switch (fileType) {
            case ".csv":
            case ".txt":
                writeColumns(context, content, points, layout, fileType.equals(".csv"));
                break;
            case ".xyz":
                for (String[] p : points) {
                    content.append(p[2]).append(" ").append(p[3]).append(" ").append(p[4]).append("\n");
                }
                break;
            case ".dxf":
                content.append("0\nSECTION\n2\nENTITIES\n");
                for (String[] p : points) {
                    content.append("0\nPOINT\n8\n").append(p[1]).append("\n10\n").append(p[2]).append("\n20\n")
                            .append(p[3]).append("\n30\n").append(p[4]).append("\n");
                    if ("ja".equals(pointNumbers)) {
                        content.append("0\nTEXT\n8\n").append(p[1]).append("\n10\n").append(p[2]).append("\n20\n")
                                .append(p[3]).append("\n30\n").append(p[4]).append("\n40\n0.5\n1\n").append(p[0]).append("\n");
                    }
                }
                content.append("0\nENDSEC\n0\nEOF\n");
                break;
            case ".kml":
                content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>")
                        .append(fileName).append("</name>\n");
                for (String[] p : points) {
                    content.append("<Placemark><name>").append(xml(p[0])).append("</name><description>").append(xml(p[1]))
                            .append("</description><Point><coordinates>").append(p[3]).append(",").append(p[2]).append(",")
                            .append(p[4]).append("</coordinates></Point></Placemark>\n");
                }
                content.append("</Document>\n</kml>\n");
                break;
            case ".xml":
                content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<LandXML>\n<CgPoints>\n");
                for (String[] p : points) {
                    content.append("<CgPoint name=\"").append(xml(p[0])).append("\" code=\"").append(xml(p[1])).append("\">")
                            .append(p[3]).append(" ").append(p[2]).append(" ").append(p[4]).append("</CgPoint>\n");
                }
                content.append("</CgPoints>\n</LandXML>\n");
                break;
            case ".agp":
                for (String[] p : points) {
                    content.append("pt|").append(p[6]).append("\n");
                }
                break;
            default:
                return "1";
        }
        return "0";
    }

    /** Rows of a CSV or TXT file in the column layout (a CSV starts with the layout as its header). */
    private static void writeColumns(Context context, StringBuilder content, ArrayList<String[]> points, String layout,
            boolean header) {
        String separator = layout.contains(",") ? "," : layout.contains(";") ? ";" : layout.contains("\t") ? "\t" : " ";
        String[] columns = layout.split(separator.equals(" ") ? " " : separator);
        if (header) {
            content.append(layout).append("\n");
        }
        for (String[] p : points) {
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i].replace("_", " ");
                String value = c.equals("x") || c.equals("E") ? p[2] : c.equals("y") || c.equals("N") ? p[3]
                        : c.equals("z") ? p[4] : c.equals(context.getString(R.string.STR_opmerking)) ? p[5]
                        : c.equals(context.getString(R.string.STR_puntnummer)) ? p[0] : p[1];
                content.append(i > 0 ? separator : "").append(value);
            }
            content.append("\n");
        }
    }

    /** The point list of the main screen: parallel '|'-separated names, codes and coordinates as CSV rows. */
    public static String writeExport(Context context, StringBuilder content, String names, String codes, String xs,
            String ys, String zs) {
        String[] n = names.split("\\|"), c = codes.split("\\|", -1), x = xs.split("\\|"), y = ys.split("\\|"), z = zs.split("\\|");
        for (int i = 0; i < n.length && n[i].length() > 0; i++) {
            content.append(cFNTtekstvanopslagnaarleesbaar(n[i])).append(",").append(x[i]).append(",").append(y[i]).append(",")
                    .append(z[i]).append(",").append(i < c.length ? cFNTtekstvanopslagnaarleesbaar(c[i]) : "").append("\n");
        }
        return "0";
    }

    /**
     * The project: its coordinate system, datum, the quick buttons (visibility and the ten
     * settings) and its points as "pt|" records, in the record form the main screen reads back.
     */
    public static String writeExportFile(Context context, StringBuilder content, String coordinateSystem, String datum,
            ArrayList<String> pointList, String xValues, String yValues, String zValues, String[] coordinateValues,
            String attributeValues, String remarkValues, String combinedItems, String shortcutVisibility, String s1,
            String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10,
            String target) {
        content.append("cs|").append(coordinateSystem).append("|").append(datum).append("\n");
        content.append("sv|").append(shortcutVisibility).append("\n");
        for (String s : new String[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s10}) {
            content.append("sk|").append(s).append("\n");
        }
        for (String point : pointList) {
            content.append("pt|").append(point).append("\n");
        }
        return "0";
    }

    /** Layers to export: each '&'-separated layer definition of data as a "ly|" record. */
    public static String buildExportContent(Context context, StringBuilder content, String format, String data,
            String options, String layer, String fields, String filter) {
        for (String definition : data.split("&")) {
            if (definition.length() > 0) {
                content.append("ly|").append(definition).append("\n");
            }
        }
        return "0";
    }

    /** Records of the main screen's data, one per '&'-separated entry. */
    public static String buildContent(Context context, StringBuilder content, String data) {
        for (String entry : data.split("&")) {
            if (entry.length() > 0) {
                content.append(entry).append("\n");
            }
        }
        return "0";
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
