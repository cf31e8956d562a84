// Stand-in for the maker's remote invoice PDF service, which cannot be had here. It answers the post
// that invoice.pdf.InvoicePdfTask sends to <service>/commApp/time/pdf ({"invoicePdfV4": ...}, built by
// app.export.InvoicePdfBuilder) with {"status":"1","data":"<name>"}, and serves the PDF it made from
// the posted invoice at <service>/commApp/time/pdf/<name>. The PDF is made with OpenPDF.
package localservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InvoicePdfService implements HttpHandler {

    /** Where the app posts and downloads: the path of api.ApiClient.BASE_URL plus "/time/pdf". */
    public static final String PATH = "/commApp/time/pdf";

    private static final Font BOLD = new Font(Font.HELVETICA, 10, Font.BOLD);
    private static final Font PLAIN = new Font(Font.HELVETICA, 10);
    private static final Font TITLE = new Font(Font.HELVETICA, 18, Font.BOLD);

    /** The PDFs made so far, by the name given back in "data". */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.equals(PATH)) {
                JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                String name = UUID.randomUUID() + ".pdf";
                files.put(name, pdf(body.getAsJsonObject("invoicePdfV4")));
                send(exchange, 200, "application/json",
                        ("{\"status\":\"1\",\"data\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                send(exchange, 200, "application/pdf", files.get(path.substring(path.lastIndexOf('/') + 1)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The invoice as a PDF: head, both parties, the sections of lines, totals and notes. */
    static byte[] pdf(JsonObject in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        String logo = text(in, "logoString");
        if (!logo.isEmpty()) {
            Image image = Image.getInstance(Base64.getMimeDecoder().decode(logo));
            image.scaleToFit(120, 60);
            document.add(image);
        }
        document.add(new Paragraph(text(in, "lbInvoice"), TITLE));
        line(document, in, "lbInvoiceNo", "invoiceNum");
        line(document, in, "lbCreateDate", "createDate");
        line(document, in, "lbDueDate", "dueDate");
        line(document, in, "lbTaxNum", "taxNum");
        if (!text(in, "description").isEmpty()) {
            document.add(new Paragraph(text(in, "description"), PLAIN));
        }

        PdfPTable parties = new PdfPTable(2);
        parties.setWidthPercentage(100);
        parties.setSpacingBefore(10);
        Paragraph from = party(text(in, "lbFrom"), in.getAsJsonObject("profile"), "registrationNum", text(in, "lbRegistrationNum"));
        Paragraph billTo = party(text(in, "lbBillTo"), in.getAsJsonObject("client"), "referenceNum", text(in, "lbReferenceNum"));
        boolean clientLeft = in.has("clientLeft") && in.get("clientLeft").getAsBoolean();
        parties.addCell(borderless(clientLeft ? billTo : from));
        parties.addCell(borderless(clientLeft ? from : billTo));
        document.add(parties);

        section(document, in, "Time", "times", 5);
        section(document, in, "Expense", "expenses", 2);
        section(document, in, "Mileage", "mileages", 3);
        section(document, in, "Break", "timeBreaks", 2);

        PdfPTable totals = new PdfPTable(new float[]{3, 1});
        totals.setWidthPercentage(60);
        totals.setHorizontalAlignment(Element.ALIGN_RIGHT);
        totals.setSpacingBefore(10);
        String[][] rows = {{"lbSubTotal", "subTotal"}, {"lbDiscount", "discountAmt"}, {"lbSurcharge", "surchargeAmt"},
                {"lbTaxName1", "taxAmt1"}, {"lbTaxName2", "taxAmt2"}, {"lbTaxName3", "taxAmt3"}, {"lbTotal", "total"},
                {"lbPaid", "paid"}, {"lbDueAmount", "dueAmount"}};
        for (String[] row : rows) {
            if (!text(in, row[1]).isEmpty()) {
                totals.addCell(borderless(new Phrase(text(in, row[0]), BOLD)));
                totals.addCell(right(text(in, row[1]), BOLD));
            }
        }
        document.add(totals);

        if (!text(in, "comments").isEmpty()) {
            document.add(new Paragraph(text(in, "comments"), PLAIN));
        }
        if (!text(in, "paymentDetail").isEmpty()) {
            document.add(new Paragraph(text(in, "lbPaymentDetail"), BOLD));
            document.add(new Paragraph(text(in, "paymentDetail"), PLAIN));
        }
        document.close();
        return out.toByteArray();
    }

    /** One section (times, expenses, mileages or breaks): header, the group and data rows, subtotal. */
    private static void section(Document document, JsonObject in, String kind, String listName, int rights) {
        JsonArray list = in.has(listName) && in.get(listName).isJsonArray() ? in.getAsJsonArray(listName) : new JsonArray();
        if (list.size() == 0) {
            return;
        }
        PdfPTable table = new PdfPTable(rights + 1);
        table.setWidthPercentage(100);
        table.setSpacingBefore(10);
        float[] widths = new float[rights + 1];
        java.util.Arrays.fill(widths, 1);
        widths[0] = 3;
        table.setWidths(widths);
        table.addCell(new Phrase(text(in, "header" + kind + "Description"), BOLD));
        // Right1 is the last column, as the app fills the slots from the right.
        for (int i = rights; i >= 1; i--) {
            table.addCell(right(text(in, "header" + kind + "Right" + i), BOLD));
        }
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            for (String row : new String[]{"group1", "group2", "data"}) {
                String flag = row.equals("group1") ? "showGroupFirst" : row.equals("group2") ? "showGroupSecond" : "showData";
                if (item.has(flag) && item.get(flag).getAsBoolean()) {
                    Font font = row.equals("data") ? PLAIN : BOLD;
                    table.addCell(new Phrase(text(item, row + "Description"), font));
                    for (int i = rights; i >= 1; i--) {
                        table.addCell(right(text(item, row + "Right" + i), font));
                    }
                }
            }
        }
        // The subtotal values stand under their columns, the label to their left.
        table.addCell(borderless(new Phrase("")));
        for (int i = rights; i >= 1; i--) {
            table.addCell(right(text(in, "subtotal" + kind + "Right" + i), BOLD));
        }
        document.add(table);
    }

    private static Paragraph party(String label, JsonObject party, String numberField, String numberLabel) {
        Paragraph paragraph = new Paragraph(label, BOLD);
        if (party != null) {
            for (String field : new String[]{"name", "address1", "address2", "address3", "phone", "fax", "email", "web"}) {
                if (!text(party, field).isEmpty()) {
                    paragraph.add(new Phrase("\n" + text(party, field), PLAIN));
                }
            }
            if (!text(party, numberField).isEmpty()) {
                paragraph.add(new Phrase("\n" + numberLabel + " " + text(party, numberField), PLAIN));
            }
        }
        return paragraph;
    }

    private static void line(Document document, JsonObject in, String label, String value) {
        if (!text(in, value).isEmpty()) {
            Paragraph paragraph = new Paragraph(text(in, label) + " ", BOLD);
            paragraph.add(new Phrase(text(in, value), PLAIN));
            document.add(paragraph);
        }
    }

    private static PdfPCell borderless(Phrase phrase) {
        PdfPCell cell = new PdfPCell(phrase);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    private static PdfPCell right(String text, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        return cell;
    }

    /** The text of a member, "" when it is missing or null. */
    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
