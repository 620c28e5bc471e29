/*
 * The reporting period (year and month) a SAF-T file is sent for.
 */
package unnamed;

public final class ReportPeriod {

    public final String ano;
    public final String mes;

    public ReportPeriod(String ano, String mes) {
        this.ano = ano;
        this.mes = mes;
    }
}
