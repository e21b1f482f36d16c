/*
 * Part of the stand-in for the app's web service (WebService/ApiClient.BASE_URL, "ServiceForApp.svc"),
 * test scope only. Filters, sorts and smart-searches stone rows the way the app's callers send their
 * criteria (search screen keys, SORT, free text), and writes a stone list as a real .xlsx with Apache POI.
 */
package com.selnemex.vaibhavgems.standin;

import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StockQuery {
    /** Criterion key -> row field for the comma lists of the search screen. */
    private static final String[][] LISTS = {{"COLOR", "COLOR"}, {"CLARITY", "PURITY"}, {"CUT", "CUT"}, {"POLISH", "POLISH"},
            {"SYMM", "SYMM"}, {"FLS", "FLS"}, {"LAB", "LAB"}, {"LOCATION", "LOCATION"}, {"MILKY", "MILKY"},
            {"CENTER_NATTS", "CENTER_NATTS"}, {"CENTER_FEATHER", "CENTER_FEATHER"}, {"SIDE_NATTS", "SIDE_NATTS"},
            {"SIDE_FEATHER", "SIDE_FEATHER"}};
    /** FROM_x/TO_x suffix -> row field. */
    private static final String[][] RANGES = {{"NET_RATE", "NET_RATE"}, {"DISC_PER", "DISC_PER"}, {"NET_VALUE", "NET_VALUE"},
            {"TABLE_PER", "TABLE_PER"}, {"DEPTH_PER", "DEPTH_PER"}, {"LENGTH", "LENGTH_1"}, {"WIDTH", "WIDTH"}, {"DEPTH", "DEPTH"},
            {"RATIO", "RATIO"}, {"CROWN_HEIGHT", "CROWN_HEIGHT"}, {"CROWN_ANGLE", "CROWN_ANGLE"}, {"PAV_HEIGHT", "PAV_HEIGHT"},
            {"PAV_ANGLE", "PAV_ANGLE"}};
    private static final Set<String> SORT_COLUMNS = new HashSet<>(Arrays.asList("DISC_PER", "NET_RATE", "NET_VALUE", "SHAPE_NO",
            "POINTER_NO", "CTS", "COLOR_NO", "PURITY_NO", "CUT_NO", "FLS_NO", "LAB_NO", "DEPTH_PER", "TABLE_PER", "LENGTH_1", "WIDTH",
            "RATIO", "LOCATION"));
    private static final String[] SHAPE_CODES = {"RD:ROUND", "RB:ROUND", "RBC:ROUND", "PR:PRINCESS", "EM:EMERALD", "CU:CUSHION",
            "CS:CUSHION", "PE:PEAR", "OV:OVAL", "MQ:MARQUISE", "HT:HEART", "RA:RADIANT", "RN:RADIANT", "AS:ASSCHER", "TR:TRILLIANT",
            "BG:BAGUETTE"};
    private static final String[][] EXCEL = {{"Stone No", "PACKET_NO"}, {"Shape", "SHAPE"}, {"Carat", "CTS"}, {"Color", "COLOR"},
            {"Clarity", "PURITY"}, {"Cut", "CUT"}, {"Polish", "POLISH"}, {"Symm", "SYMM"}, {"Fluor", "FLS"}, {"Lab", "LAB"},
            {"Report No", "REPORT_NO"}, {"Rap $/Ct", "RATE"}, {"Disc %", "DISC_PER"}, {"Net $/Ct", "NET_RATE"}, {"Amount $", "NET_VALUE"},
            {"Measurements", "LWD"}, {"Table %", "TABLE_PER"}, {"Depth %", "DEPTH_PER"}, {"Location", "LOCATION"}, {"Status", "STAGE"}};

    private final Map<String, String> criteria;
    private final Map<String, String> shapeById = new HashMap<>();
    private final Set<String> otherNames = new LinkedHashSet<>();
    private final List<String> shapeOrder = new ArrayList<>();

    StockQuery(Map<String, String> criteria) {
        this.criteria = criteria;
        for (String kind : new String[]{"SHAPE", "OTHER_SHAPE"}) {
            for (String item : split(criteria.get(kind), ",")) {
                String[] valueId = item.split(":");
                String name = valueId[0].toUpperCase(), id = valueId.length > 1 ? valueId[1] : valueId[0];
                if (id.equals("OTHER")) continue;
                shapeById.put(id, name);
                shapeOrder.add(name);
                if (kind.equals("OTHER_SHAPE")) otherNames.add(name);
            }
        }
    }

    static List<String> split(String value, String regex) {
        List<String> out = new ArrayList<>();
        for (String s : (value == null ? "" : value).split(regex)) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static Set<String> upperSet(String value, String regex) {
        Set<String> out = new HashSet<>();
        for (String s : split(value, regex)) out.add(s.toUpperCase());
        return out;
    }

    static Double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Shape names for the SHAPE ids. */
    private Set<String> shapes(String ids) {
        Set<String> names = new HashSet<>();
        for (String id : split(ids, "[,$]")) {
            if (shapeById.containsKey(id)) names.add(shapeById.get(id));
            else if (id.equalsIgnoreCase("OTHER")) names.addAll(otherNames);
        }
        return names;
    }

    private static boolean inRange(String value, String from, String to) {
        Double lo = num(from), hi = num(to);
        if (lo == null && hi == null) return true;
        Double v = num(value);
        if (v == null) return false;
        if (lo != null && hi != null && lo > hi) { Double t = lo; lo = hi; hi = t; }
        return (lo == null || v >= lo - 1e-9) && (hi == null || v <= hi + 1e-9);
    }

    /** True if the row passes every criterion key present in p (keys upper-case, "" = no filter). */
    boolean matches(Map<String, String> row, Map<String, String> p) {
        String v = p.get("SHAPE");
        if (v != null && !v.isEmpty() && !shapes(v).contains(row.get("SHAPE").toUpperCase())) return false;
        for (String[] list : LISTS) {
            Set<String> wanted = upperSet(p.get(list[0]), ",");
            String field = row.get(list[1]).toUpperCase();
            if (wanted.isEmpty() || wanted.contains(field)) continue;
            if (!(list[0].equals("LAB") && wanted.contains("OTHER") && !upperSet(criteria.get("LAB"), ",").contains(field))) return false;
        }
        // The app's list for SHADE is "Exclude shades": picked shades are left out.
        if (upperSet(p.get("SHADE"), ",").contains(row.get("SHADE").toUpperCase())) return false;
        Set<String> packets = upperSet(p.get("PACKET_NO"), "[,\\s]+");
        packets.remove("NULL");
        if (!packets.isEmpty() && !packets.contains(row.get("PACKET_NO").toUpperCase()) && !packets.contains(row.get("REPORT_NO").toUpperCase())) return false;
        Set<String> symbols = upperSet(p.get("KEY_TO_SYMBOLS"), ",");
        if (!symbols.isEmpty()) {
            boolean any = !Collections.disjoint(symbols, upperSet(row.get("KEY_TO_SYMBOLS"), ","));
            if (any == "NOT_CONTAIN".equalsIgnoreCase(p.get("KEY_TO_SYMBOLS_TYPE"))) return false;
        }
        if (!caratsMatch(row.get("CTS"), p.getOrDefault("FROM_CTS", ""), p.getOrDefault("TO_CTS", ""))) return false;
        for (String[] range : RANGES) {
            if (!inRange(row.get(range[1]), p.get("FROM_" + range[0]), p.get("TO_" + range[0]))) return false;
        }
        return true;
    }

    /** FROM/TO as single values, as parallel comma lists, or FROM as "a-b,c-d" with TO "". */
    private static boolean caratsMatch(String cts, String from, String to) {
        if (from.trim().isEmpty() && to.trim().isEmpty()) return true;
        List<String> f = split(from, ","), t = split(to, ",");
        for (int i = 0; i < Math.max(Math.max(f.size(), t.size()), 1); i++) {
            String lo = i < f.size() ? f.get(i) : "", hi = i < t.size() ? t.get(i) : "";
            if (lo.indexOf('-') > 0) { hi = lo.substring(lo.indexOf('-') + 1); lo = lo.substring(0, lo.indexOf('-')); }
            if (inRange(cts, lo, hi)) return true;
        }
        return false;
    }

    private static double rank(String list, String value) {
        int i = split(list, ",").indexOf(value);
        return i < 0 ? 999 : i;
    }

    private double sortKey(Map<String, String> row, String column) {
        switch (column) {
            case "SHAPE_NO": { int i = shapeOrder.indexOf(row.get("SHAPE").toUpperCase()); return i < 0 ? 999 : i; }
            case "POINTER_NO": {
                List<String> sizes = split(criteria.get("SIZE"), ",");
                for (int i = 0; i < sizes.size(); i++) if (caratsMatch(row.get("CTS"), sizes.get(i), "")) return i;
                return 999;
            }
            case "COLOR_NO": return rank(criteria.get("COLOR"), row.get("COLOR"));
            case "PURITY_NO": return rank(criteria.get("CLARITY"), row.get("PURITY"));
            case "CUT_NO": return rank(criteria.get("CUT"), row.get("CUT"));
            case "FLS_NO": return rank(criteria.get("FLS"), row.get("FLS"));
            case "LAB_NO": return rank(criteria.get("LAB"), row.get("LAB"));
            default: { Double d = num(row.get(column)); return d == null ? Double.MAX_VALUE : d; }
        }
    }

    /** SORT is "" or "COLUMN ASC|DESC,..." with whitelisted columns; the sort is stable. */
    void sort(List<Map<String, String>> rows, String sort) {
        Comparator<Map<String, String>> order = null;
        for (String part : split(sort, ",")) {
            String[] columnDir = part.split("\\s+");
            String column = columnDir[0].toUpperCase();
            if (!SORT_COLUMNS.contains(column)) continue;
            Comparator<Map<String, String>> c = column.equals("LOCATION")
                    ? Comparator.comparing((Map<String, String> r) -> r.get("LOCATION"))
                    : Comparator.comparingDouble((Map<String, String> r) -> sortKey(r, column));
            if (columnDir.length > 1 && columnDir[1].equalsIgnoreCase("DESC")) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) rows.sort(order);
    }

    /**
     * Free text from the dashboard: stone or certificate numbers, or else shape, colour, clarity, lab
     * codes and carat numbers (ANDed across kinds, ORed within one). An unknown word matches nothing.
     */
    List<Map<String, String>> smart(Collection<Map<String, String>> rows, String text) {
        List<String> words = new ArrayList<>();
        for (String w : split(text, "[,\\s]+")) words.add(w.toUpperCase());
        Set<String> ids = new HashSet<>();
        for (Map<String, String> r : rows) { ids.add(r.get("PACKET_NO").toUpperCase()); ids.add(r.get("REPORT_NO").toUpperCase()); }
        List<String> numbers = new ArrayList<>();
        for (String w : words) if (ids.contains(w)) numbers.add(w);
        Map<String, String> p = new HashMap<>();
        if (!numbers.isEmpty()) {
            p.put("PACKET_NO", String.join(",", numbers));
        } else {
            Map<String, String> codes = new HashMap<>();
            for (String c : SHAPE_CODES) codes.put(c.split(":")[0], c.split(":")[1]);
            Map<String, List<String>> picked = new HashMap<>();
            for (String w : words) {
                String shape = shapeOrder.contains(w) ? w : codes.get(w);
                String kind = shape != null ? "SHAPE" : upperSet(criteria.get("COLOR"), ",").contains(w) ? "COLOR"
                        : upperSet(criteria.get("CLARITY"), ",").contains(w) ? "CLARITY" : upperSet(criteria.get("LAB"), ",").contains(w) ? "LAB"
                        : num(w) != null ? "CTS" : null;
                if (kind == null) return new ArrayList<>();
                if (kind.equals("CTS")) {
                    String bucket = w + "-" + (num(w) + 0.099);
                    for (String size : split(criteria.get("SIZE"), ",")) if (caratsMatch(w, size, "")) bucket = size;
                    w = bucket;
                }
                picked.computeIfAbsent(kind, k -> new ArrayList<>()).add(shape != null ? shape : w);
            }
            if (picked.isEmpty()) return new ArrayList<>();
            for (Map.Entry<String, List<String>> e : picked.entrySet()) {
                p.put(e.getKey().equals("CTS") ? "FROM_CTS" : e.getKey(), String.join(",", e.getValue()));
            }
            if (p.containsKey("SHAPE")) {
                List<String> shapeIds = new ArrayList<>();
                for (Map.Entry<String, String> e : shapeById.entrySet()) if (picked.get("SHAPE").contains(e.getValue())) shapeIds.add(e.getKey());
                p.put("SHAPE", shapeIds.isEmpty() ? "NONE" : String.join(",", shapeIds));
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (matches(r, p)) out.add(r);
        return out;
    }

    /** The rows as an .xlsx workbook: a header, one line per stone, and a totals line. */
    static byte[] xlsx(List<Map<String, String>> rows) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet("Stones");
            XSSFCellStyle bold = book.createCellStyle();
            Font font = book.createFont();
            font.setBold(true);
            bold.setFont(font);
            Row header = sheet.createRow(0);
            for (int c = 0; c < EXCEL.length; c++) {
                header.createCell(c).setCellValue(EXCEL[c][0]);
                header.getCell(c).setCellStyle(bold);
            }
            double carats = 0, amount = 0;
            for (int i = 0; i < rows.size(); i++) {
                Row line = sheet.createRow(i + 1);
                for (int c = 0; c < EXCEL.length; c++) {
                    String value = rows.get(i).getOrDefault(EXCEL[c][1], "");
                    Double d = EXCEL[c][1].equals("REPORT_NO") ? null : num(value);
                    if (d != null) line.createCell(c).setCellValue(d);
                    else line.createCell(c).setCellValue(value);
                }
                carats += num(rows.get(i).get("CTS"));
                Double value = num(rows.get(i).get("NET_VALUE"));
                amount += value == null ? 0 : value;
            }
            Row total = sheet.createRow(rows.size() + 1);
            total.createCell(0).setCellValue("Total " + rows.size() + " stone(s)");
            total.createCell(2).setCellValue(Math.round(carats * 100) / 100.0);
            total.createCell(14).setCellValue(Math.round(amount * 100) / 100.0);
            total.getCell(0).setCellStyle(bold);
            for (int c = 0; c < EXCEL.length; c++) sheet.setColumnWidth(c, 14 * 256);
            book.write(out);
            return out.toByteArray();
        }
    }
}
