/*
 * Excel (.xls) workbook written to a file, with one current sheet that cells, merged regions and
 * column widths go to; createSheet and setActiveSheet choose it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.apache.poi.ss.usermodel.CellStyle;

public final class ReportWorkbook {
	final HSSFWorkbook book = new HSSFWorkbook();
	private final File file;
	private HSSFSheet sheet;

	public ReportWorkbook(File file) {
		this.file = file;
	}

	/** @return a HYPERLINK formula showing label that jumps to cell of the named sheet */
	public static final String hyperlinkFormula(String sheetName, String cell, String label) {
		return "HYPERLINK(\"#'" + sheetName + "'!" + cell + "\",\"" + label + "\")";
	}

	public final void createSheet(String name) {
		sheet = book.createSheet(name);
	}

	public final void setActiveSheet(String name) {
		sheet = book.getSheet(name);
		book.setActiveSheet(book.getSheetIndex(name));
	}

	public final void addRegion(Region region) {
		sheet.addMergedRegion(region);
	}

	public final void autoSizeColumn(short column) {
		sheet.autoSizeColumn(column);
	}

	private HSSFCell cell(int row, int column, HSSFCellStyle style) {
		HSSFRow r = sheet.getRow(row);
		if (r == null) {
			r = sheet.createRow(row);
		}
		HSSFCell cell = r.createCell(column);
		if (style != null) {
			cell.setCellStyle(style);
		}
		return cell;
	}

	public final void writeCell(int row, int column, String value, HSSFCellStyle style) {
		cell(row, column, style).setCellValue(value);
	}

	/** Writes formula when given, otherwise the date. */
	public final void writeCell(int row, int column, CalendarDate date, String formula, HSSFCellStyle style) {
		HSSFCell cell = cell(row, column, style);
		if (formula != null) {
			cell.setCellFormula(formula);
		} else {
			cell.setCellValue(date);
		}
	}

	/** Writes value as a link to address. */
	public final void writeCell(int row, int column, String value, String address, HSSFCellStyle style) {
		cell(row, column, style).setCellFormula("HYPERLINK(\"" + address + "\",\"" + value + "\")");
	}

	/** Writes the number, or with asText the number formatted by pattern as text. */
	public final void writeCell(int row, int column, double value, boolean asText, String pattern, HSSFCellStyle style) {
		if (asText) {
			cell(row, column, style).setCellValue(new DecimalFormat(pattern).format(value));
		} else {
			cell(row, column, style).setCellValue(value);
		}
	}

	/** Writes text in a style of its own: fill color, alignment and font (bold, points, name), wrapped or not. */
	public final void writeCell(int row, int column, String value, short fillColor, short alignment, boolean bold,
			short points, String fontName, boolean wrap) {
		HSSFFont font = book.createFont();
		font.setFontName(fontName);
		font.setFontHeightInPoints(points);
		font.setBoldweight(bold ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		HSSFCellStyle style = book.createCellStyle();
		style.setFont(font);
		style.setFillForegroundColor(fillColor);
		style.setFillPattern(CellStyle.SOLID_FOREGROUND);
		style.setAlignment(alignment);
		style.setWrapText(wrap);
		cell(row, column, style).setCellValue(value);
	}

	public final void write() throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			book.write(out);
		} finally {
			out.close();
		}
	}
}
