/*
 * Builds a spreadsheet report for recorded browser tests. Construction starts the timer and
 * creates the workbook with its result sheet. loadTestFile then adds each test together with the
 * typed or selected field values it finds. writeReport stops the timer, writes the per-test sheet,
 * writes the summary and saves the file. The per-test pass counts passes and failures, so it must
 * run before the summary, and the two sheets link to each other through row numbers that both
 * methods assume.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;

public final class SeleniumReport
{
	private static final String SELENIUM_PREFIX = "selenium";
	private static final String TYPE_COMMAND = "type";
	private static final String SELECT_COMMAND = "select";
	private static final String TYPE_KEYS_COMMAND = "typeKeys";

	private static final String RESULT_SHEET_NAME = "Resultado da Execu\u00E7\u00E3o";
	private static final String TEST_LIST_SHEET_NAME = "Lista de Testes (inputs)";
	private static final String REPORT_FILE_PREFIX = "Relatorio Testes Automaticos-";

	private TestSuite suite;
	private CellStyles styles;
	private ElapsedTimer timer;
	private ReportWorkbook workbook;

	private int passedCount;
	private int failedCount;

	public SeleniumReport() throws IOException
	{
		timer = new ElapsedTimer();
		suite = new TestSuite();
		passedCount = failedCount = 0;

		timer.start();
		createWorkbook();
	}

	private void createWorkbook() throws IOException
	{
		// The name is the prefix plus the formatted current date; as a relative path, it resolves
		// against the working directory.
		final String filename =
				REPORT_FILE_PREFIX + new CalendarDate().format() + ".xls";
		workbook = new ReportWorkbook( new File( filename ) );
		styles = new CellStyles( workbook );

		// The result sheet is created first, and writeSummary later switches back to it by name.
		workbook.createSheet( RESULT_SHEET_NAME );
	}

	private void loadTestFile( final File file, final TestSource source ) throws FileNotFoundException
	{
		final Scanner scanner = new Scanner( file );
		try
		{
			final Map<String, String> fields = new HashMap<String, String>();
			final String filename = file.getName();
			// The file name must contain a dot; otherwise lastIndexOf returns -1 and substring
			// throws.
			final String testName = filename.substring( 0, filename.lastIndexOf( "." ) );

			while ( scanner.hasNextLine() )
			{
				final String line = scanner.nextLine();
				final String trimmed = line.trim();
				if ( trimmed.startsWith( SELENIUM_PREFIX ) )
				{
					// Takes the text between the first '.' and the last '(', so selenium.type(...)
					// yields type.
					final String command =
							trimmed.substring( trimmed.indexOf( "." ) + 1, trimmed.lastIndexOf( "(" ) );

					// Is it a type command?
					if ( command.equals( TYPE_COMMAND ) || command.equals( SELECT_COMMAND )
							|| command.equals( TYPE_KEYS_COMMAND ) )
					{
						// The offsets assume a quoted id, a comma, one space and then a quoted
						// value. For selenium.type("form.user", "bob"); the id is form.user,
						// because the -1 drops its closing quote. The value starts three
						// characters after the comma, giving bob.
						final String id =
								trimmed.substring( trimmed.indexOf( "\"" ) + 1, trimmed.lastIndexOf( "," ) - 1 );
						String value =
								trimmed.substring( trimmed.lastIndexOf( "," ) + 3, trimmed.lastIndexOf( "\"" ) );

						// A select value such as label=Red keeps only what follows the first '=',
						// giving Red.
						if ( value.contains( "label=" ) )
						{
							value =
									value.substring( value.indexOf( "=" ) + 1, value.length() );
						}
						// The key is the last dotted segment of the id, so form.user is stored as
						// user; a later command with the same key overwrites the earlier value.
						fields.put(
								id.substring( id.lastIndexOf( "." ) + 1, id.length() ), value );
					}
				}
			}

			suite.add( testName, source.getContent(), fields );
		}
		finally
		{
			scanner.close();
		}
	}

	private void writeReport( final String applicationName, final String version, final String date,
			final String targetAddress, final String browserId ) throws IOException
	{
		// Stopping the timer here fixes the total time shown in the summary. The details must come
		// before the summary because they fill passedCount and failedCount.
		timer.stop();
		styles.init();

		writeTestDetails();
		writeSummary( applicationName, version, date, targetAddress, browserId );
		closeWorkbook();
	}

	private void writeTestDetails()
	{
		final List entries = suite.tests;

		workbook.createSheet( TEST_LIST_SHEET_NAME );

		int row = 0;
		// The summary lists tests from 0-based row 22, which is spreadsheet row 23, so the first
		// entry here links to A23, the second to A24, and so on.
		int summaryRow = 23;
		for ( final Object item : entries )
		{
			final TestEntry entry = (TestEntry) item;
			final Region title = new Region( row, (short) 0, row, (short) 0 );
			workbook.addRegion( title );
			workbook.writeCell( row, 0, "Id. Teste", styles.titleStyle );
			final String formula =
					ReportWorkbook.hyperlinkFormula( RESULT_SHEET_NAME, "A" + summaryRow++, entry.testNumber );
			workbook.writeCell( row, 1, (CalendarDate) null, formula, styles.linkStyle );

			row++;
			// After the increment, row equals the 1-based number of the title row just written, so
			// the summary's link lands on this entry's Id. Teste line.
			entry.sheetRef = "A" + ( row );

			workbook.writeCell( row, 0, "Descri\u00E7\u00E3o", styles.labelStyle );
			workbook.writeCell( row, 1, entry.description, HSSFColor.WHITE.index, HSSFCellStyle.ALIGN_LEFT, false, (short) 10, "Tahoma", false );

			// Leaves one blank row between the description and the parameters.
			row += 2;

			final Map parameters = entry.parameters;
			for ( final Object key : parameters.keySet() )
			{
				final String param = (String) key;
				final String value = (String) parameters.get( param );

				workbook.writeCell( row, 0, param, styles.labelStyle );
				workbook.writeCell( row, 1, value, styles.valueStyle );

				row++;
			}

			row++;

			// Update counters
			if ( entry.isFailed() )
			{
				// The counters are only incremented here, so a second call to this method would
				// count every test twice.
				failedCount++;
			}
			else
			{
				passedCount++;
			}
		}

		workbook.autoSizeColumn( (short) 0 );
		workbook.autoSizeColumn( (short) 1 );
	}

	private void writeSummary( final String applicationName, final String version, final String date,
			final String targetAddress, final String browserId )
	{
		// With no tests the total is 0, and the success ratio below becomes NaN from 0.0 / 0.
		final int totalTests = passedCount + failedCount;
		workbook.setActiveSheet( RESULT_SHEET_NAME );

		Region title = new Region( 0, (short) 0, 0, (short) 1 );
		workbook.addRegion( title );
		workbook.writeCell( 0, 0, "Informa\u00E7\u00E3o Global", styles.titleStyle );

		workbook.writeCell( 2, 0, "Aplica\u00E7\u00E3o:", styles.topLabelStyle );
		workbook.writeCell( 2, 1, applicationName, styles.topValueStyle );
		workbook.writeCell( 3, 0, "Vers\u00E3o:", styles.middleLabelStyle );
		workbook.writeCell( 3, 1, version, styles.middleValueStyle );
		workbook.writeCell( 4, 0, "Data:", styles.bottomLabelStyle );
		workbook.writeCell( 4, 1, date, styles.bottomValueStyle );

		workbook.writeCell( 6, 0, "N\u00FAmero total de testes:", styles.topLabelStyle );
		workbook.writeCell( 6, 1, String.valueOf( totalTests ), styles.topValueStyle );

		workbook.writeCell( 7, 0, "N\u00FAmero de testes executados com sucesso:", styles.middleLabelStyle );
		workbook.writeCell( 7, 1, String.valueOf( passedCount ), styles.middleValueStyle );

		workbook.writeCell( 8, 0, "N\u00FAmero de testes falhados:", styles.bottomLabelStyle );
		workbook.writeCell( 8, 1, String.valueOf( failedCount ), styles.bottomValueStyle );

		workbook.writeCell( 10, 0, "Percentagem de sucesso:", styles.middleLabelStyle );
		workbook.writeCell( 10, 1, (double) passedCount / totalTests, false, null, styles.percentStyle );

		workbook.writeCell( 11, 0, "Tempo total de execu\u00E7\u00E3o (hh:mm:ss):", styles.middleLabelStyle );
		workbook.writeCell( 11, 1, new Duration( 0, 0, 0 ).add( (int) timer.elapsed() ).format(), styles.bottomValueStyle );

		title = new Region( 13, (short) 0, 13, (short) 1 );
		workbook.addRegion( title );
		workbook.writeCell( 13, 0, "Par\u00E2metros Globais", styles.titleStyle );

		workbook.writeCell( 15, 0, "Endere\u00E7o:", styles.topLabelStyle );
		workbook.writeCell( 15, 1, targetAddress, targetAddress, styles.topValueStyle );

		workbook.writeCell( 16, 0, "BrowserID:", styles.bottomLabelStyle );
		workbook.writeCell( 16, 1, browserId, styles.bottomValueStyle );

		title = new Region( 19, (short) 0, 19, (short) 4 );
		workbook.addRegion( title );
		workbook.writeCell( 19, 0, "Resultado dos testes", styles.titleStyle );

		workbook.writeCell( 21, 0, "Id Teste", styles.headerStyle );
		workbook.writeCell( 21, 1, "Descri\u00E7\u00E3o do teste", styles.headerStyle );
		workbook.writeCell( 21, 2, "Resultado", styles.headerStyle );
		workbook.writeCell( 21, 3, "Erro", styles.headerStyle );
		workbook.writeCell( 21, 4, "Tempo de execu\u00E7\u00E3o (ms)", styles.headerStyle );

		int resultRow = 22;
		final List entries = suite.tests;
		for ( int i = 0; i < entries.size(); i++ )
		{
			final TestEntry entry = (TestEntry) entries.get( i );
			final boolean last = i == ( entries.size() - 1 );

			HSSFCellStyle style, style_center, style_red;
			// A lone test gets the single-row styles. Otherwise row 22 takes the first styles, the
			// final entry takes the last styles and the rest take the middle ones; three tests,
			// for example, give first, middle and last.
			if ( entries.size() == 1 )
			{
				style_center = styles.singleRowStyle;
				style = styles.singleLinkStyle;
				style_red = styles.singleErrorStyle;
			}
			else
			{
				style = resultRow == 22 ? styles.firstLinkStyle : last ? styles.lastLinkStyle : styles.middleLinkStyle;
				style_center = resultRow == 22 ? styles.firstRowStyle : last ? styles.lastRowStyle : styles.middleRowStyle;
				style_red = resultRow == 22 ? styles.firstErrorStyle : last ? styles.lastErrorStyle : styles.middleErrorStyle;
			}

			final String formula =
					ReportWorkbook.hyperlinkFormula( TEST_LIST_SHEET_NAME, entry.sheetRef, entry.testNumber );
			// Links back to the entry's Id. Teste row on the list sheet, using the sheetRef set in
			// writeTestDetails.
			workbook.writeCell( resultRow, 0, (CalendarDate) null, formula, style );
			workbook.writeCell( resultRow, 1, entry.description, style_center );

			workbook.writeCell( resultRow, 2, entry.isFailed() ? "NOK" : "OK", style_center );

			// A failed test shows its message in the error style; a passed test gets an empty cell
			// in the normal row style.
			if ( entry.isFailed() )
			{
				workbook.writeCell( resultRow, 3, entry.errorMessage, style_red );
			}
			else
			{
				workbook.writeCell( resultRow, 3, "", style_center );
			}

			workbook.writeCell( resultRow, 4, String.valueOf( entry.duration ), style_center );
			resultRow++;
		}

		workbook.autoSizeColumn( (short) 0 );
		workbook.autoSizeColumn( (short) 1 );
		workbook.autoSizeColumn( (short) 2 );
		workbook.autoSizeColumn( (short) 3 );
		workbook.autoSizeColumn( (short) 4 );
	}

	private void closeWorkbook() throws IOException
	{
		workbook.write();
	}

	/**
	 * Both log helpers pass the test id and the value straight to the suite.
	 */
	private void logError( final String testId, final Exception e )
	{
		suite.logError( testId, e );
	}

	private void logDuration( final String testId, final long duration )
	{
		suite.logDuration( testId, duration );
	}
}
