/*
 * Cell styles of the test report, created in its workbook by init: titles, labels and values
 * of the summary blocks (top, middle and bottom rows) and the rows of the result table
 * (single, first, middle and last rows; plain, link and error).
 */
package unnamed;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;

/**
 * Holds the cell styles of the report workbook, all of which stay null until init creates them.
 * Each style comes from create, which combines a bold or normal font, a font colour, an alignment
 * and an optional thin top and bottom border. The summary blocks use the label, value and percent
 * styles along with their top, middle and bottom variants. The result table picks its row style by
 * where the row sits in its group.
 */
public final class CellStyles {
	/**
	 * Font colour indexes passed to create: the normal font colour, blue for links and red for
	 * errors.
	 */
	private static final short NONE = HSSFFont.COLOR_NORMAL;
	private static final short BLUE = HSSFColor.BLUE.index;
	private static final short RED = HSSFColor.RED.index;

	/**
	 * Owns the workbook whose book creates every font, style and data format.
	 */
	private final ReportWorkbook workbook;

	/**
	 * Public fields that stay null until init runs, so callers must call init before reading them.
	 */
	public HSSFCellStyle titleStyle, headerStyle, linkStyle, labelStyle, valueStyle, percentStyle;
	public HSSFCellStyle topLabelStyle, topValueStyle, middleLabelStyle, middleValueStyle, bottomLabelStyle, bottomValueStyle;
	public HSSFCellStyle singleRowStyle, singleLinkStyle, singleErrorStyle;
	public HSSFCellStyle firstRowStyle, firstLinkStyle, firstErrorStyle;
	public HSSFCellStyle middleRowStyle, middleLinkStyle, middleErrorStyle;
	public HSSFCellStyle lastRowStyle, lastLinkStyle, lastErrorStyle;

	public CellStyles(ReportWorkbook workbook) {
		this.workbook = workbook;
	}

	public final void init() {
		titleStyle = create(true, NONE, CellStyle.ALIGN_CENTER, true, true);
		headerStyle = create(true, NONE, CellStyle.ALIGN_CENTER, true, true);
		linkStyle = create(false, BLUE, CellStyle.ALIGN_LEFT, false, false);
		labelStyle = create(true, NONE, CellStyle.ALIGN_LEFT, false, false);
		valueStyle = create(false, NONE, CellStyle.ALIGN_LEFT, false, false);
		percentStyle = create(false, NONE, CellStyle.ALIGN_LEFT, false, false);
		// Shows the cell value as a percentage with two decimals, so 0.1234 displays as 12.34%.
		percentStyle.setDataFormat(workbook.book.createDataFormat().getFormat("0.00%"));

		// A block of rows is framed by giving its top row a top border and its bottom row a bottom
		// border, while the middle rows have none.
		topLabelStyle = create(true, NONE, CellStyle.ALIGN_LEFT, true, false);
		topValueStyle = create(false, NONE, CellStyle.ALIGN_LEFT, true, false);
		middleLabelStyle = create(true, NONE, CellStyle.ALIGN_LEFT, false, false);
		middleValueStyle = create(false, NONE, CellStyle.ALIGN_LEFT, false, false);
		bottomLabelStyle = create(true, NONE, CellStyle.ALIGN_LEFT, false, true);
		bottomValueStyle = create(false, NONE, CellStyle.ALIGN_LEFT, false, true);

		// Table rows follow the same framing rule: a single row has both borders, the first row
		// has only the top border, the middle rows have none and the last row has only the bottom
		// border. Error cells are red and left-aligned, and all other row cells are centred.
		singleRowStyle = create(false, NONE, CellStyle.ALIGN_CENTER, true, true);
		singleLinkStyle = create(false, BLUE, CellStyle.ALIGN_CENTER, true, true);
		singleErrorStyle = create(false, RED, CellStyle.ALIGN_LEFT, true, true);
		firstRowStyle = create(false, NONE, CellStyle.ALIGN_CENTER, true, false);
		firstLinkStyle = create(false, BLUE, CellStyle.ALIGN_CENTER, true, false);
		firstErrorStyle = create(false, RED, CellStyle.ALIGN_LEFT, true, false);
		middleRowStyle = create(false, NONE, CellStyle.ALIGN_CENTER, false, false);
		middleLinkStyle = create(false, BLUE, CellStyle.ALIGN_CENTER, false, false);
		middleErrorStyle = create(false, RED, CellStyle.ALIGN_LEFT, false, false);
		lastRowStyle = create(false, NONE, CellStyle.ALIGN_CENTER, false, true);
		lastLinkStyle = create(false, BLUE, CellStyle.ALIGN_CENTER, false, true);
		lastErrorStyle = create(false, RED, CellStyle.ALIGN_LEFT, false, true);
	}

	/**
	 * Creates a new font and a new style in the workbook on every call, so each style has its own
	 * font; calling init again adds a further set of both.
	 */
	private HSSFCellStyle create(boolean bold, short color, short alignment, boolean topBorder, boolean bottomBorder) {
		HSSFFont font = workbook.book.createFont();
		font.setBoldweight(bold ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		font.setColor(color);
		HSSFCellStyle style = workbook.book.createCellStyle();
		style.setFont(font);
		style.setAlignment(alignment);
		if (topBorder) {
			style.setBorderTop(CellStyle.BORDER_THIN);
		}
		if (bottomBorder) {
			style.setBorderBottom(CellStyle.BORDER_THIN);
		}
		return style;
	}
}
