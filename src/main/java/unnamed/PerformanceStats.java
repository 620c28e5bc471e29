/*
 * Collects elapsed-time statistics per key and logs them periodically. Each record call adds one
 * time to the aggregate Stat stored under "ALL" and to the Stat keyed by the scope, or by
 * "scope;occurrence" when an occurrence is given. Each Stat keeps min, max, sum, count and the
 * counts of times inside the satisfied and tolerated bands set by two thresholds. When the
 * aggregate count reaches a multiple of sampleRate, its summary, including an APDEX-labelled
 * score, is logged and the aggregate is reset, while the per-scope Stats keep accumulating.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Generates performance statistics about a log interval.
 * <p/>
 * This is a transient statistics tracking component.
 *
 */
public final class PerformanceStats extends NamedBase {

    /**
     * Frequência por omissão de amostragem.
     */
    public static final int DEFAULT_SAMPLE_RATE = SystemSettings.DEFAULT_STATS_INTERVAL;

    /**
     * Satisfied client performance threshold.
     */
    private static final int SATISFIED_THRESHOLD = SystemSettings.DEFAULT_SATISFIED_THRESHOLD;

    /**
     * Tolerating client performance threshold.
     *
     * @see #SATISFIED_THRESHOLD
     */
    private static final int TOLERATED_THRESHOLD = SystemSettings.DEFAULT_TOLERATING_THRESHOLD;

    /**
     * Nome reservado para a estatística agregada de todos os pares.
     */
    public static final String ALL_LABEL = "ALL";

    /**
     * Logger used to print statistics reports.
     */
    public ConsoleLogger logger = ConsoleLogger.getInstance();

    /**
     * Frequência de amostragem.
     */
    public int sampleRate = DEFAULT_SAMPLE_RATE;

    /**
     * Estatísticas armazenadas por KEY.
     */
    public Map statsByKey = new HashMap(256);

    /**
     * Construtor.
     */
    public PerformanceStats() {
        this("STATS");
    }

    /**
     * Construtor.
     */
    public PerformanceStats(final String label) {
        super(label, true);
    }

    /**
     * Associa um logger.
     */
    private void setLogger(ConsoleLogger theLogger) {
        logger = theLogger;
    }

    /**
     * Lê a taxa de amostragem.
     *
     * @return taxa de amostragem
     */
    private int getSampleRate() {
        return sampleRate;
    }

    /**
     * Altera a taxa de amostragem de mensagens.
     *
     * @param rate taxa de amostragem
     */
    public final void setSampleRate(final int rate) {
        sampleRate = rate;
    }

    /**
     * Adiciona informação a esta estatística.
     * <p/>
     * Regista o tempo na estatística agregada e na do escopo indicado; a
     * estatística agregada é enviada para o log e reiniciada a cada amostra.
     *
     * @param ellapsedTime elapsed millis
     * @param scope        the level of the request
     * @param occurrence   the instance id of the request, may be null
     */
    public final synchronized void record(final long ellapsedTime, final String scope, final String occurrence) {
        // Only the aggregate Stat drives logging here; the scope Stat is updated but never
        // reported or reset by this method.
        Stat stats = getOrCreateStat(ellapsedTime, ALL_LABEL, null);
        getOrCreateStat(ellapsedTime, scope, occurrence);

        // Example with sampleRate 100: the 100th time recorded since the last reset logs the
        // aggregate; reset sets its count back to 0, so the next report comes after another 100
        // records. sampleRate must be non-zero because it is the divisor.
        if (stats.count > 0 && stats.count % sampleRate == 0) {
            logger.log(stats.toString());
            stats.reset();
        }

    }

    /**
     * Detecta se a estatística indicada está num ponto de amostragem.
     *
     * @param scope      the level of the request
     * @param occurrence the instance id of the request, may be null
     * @return true se a estatística existe e o seu contador é múltiplo da taxa de amostragem
     */
    private boolean isSampled(final String scope, final String occurrence) {
        Stat scopedStats;
        if ((scopedStats = getStat(scope, occurrence)) != null) {
            // True exactly when the Stat exists and its positive count is a multiple of
            // sampleRate, the same test record applies to the aggregate.
            if (scopedStats.count > 0 && scopedStats.count % sampleRate == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Envia a estatística para o log se ainda tiver amostras por reportar.
     * <p/>
     * Não efectua reset.
     *
     * @param scope      the level of the request
     * @param occurrence the instance id of the request, may be null
     */
    private void logOnly(final String scope, final String occurrence) {
        // Passes false, so the Stat is logged but keeps its values.
        logAndMaybeReset(scope, occurrence, false);
    }

    /**
     * Envia a estatística para o log se ainda tiver amostras por reportar.
     *
     * @param scope          the level of the request
     * @param occurrence     the instance id of the request, may be null
     * @param reset se true, reinicia a estatística depois de a enviar
     */
    private void logAndMaybeReset(final String scope, final String occurrence, final boolean reset) {
        Stat scopedStats;
        if ((scopedStats = getStat(scope, occurrence)) != null) {
            // Logs only between sample points: with sampleRate 100, counts such as 37 or 250 are
            // logged, while 0, 100 or 200 are not.
            if (scopedStats.count > 0 && scopedStats.count % sampleRate != 0) {
                logger.log(scopedStats.toString());
                if (reset) {
                    scopedStats.reset();
                }
            }
        }
    }

    /**
     * Lê, e se necessário cria, a estatística para o escopo indicado e
     * regista nela o tempo decorrido.
     *
     * @param ellapsedTime elapsed millis
     * @param scope        the level of the request
     * @param occurrence   the instance id of the request, may be null
     * @return a estatística do escopo
     */
    private Stat getOrCreateStat(final long ellapsedTime, final String scope, final String occurrence) {
        Stat stats = null;

        // Keys join scope and occurrence with a semicolon: scope "ws" and occurrence "7" give
        // "ws;7", and a null occurrence gives just "ws". getStat builds keys the same way, so the
        // two must change together; new StringBuffer(scope) throws NullPointerException for a null
        // scope.
        StringBuffer buf = new StringBuffer(scope);
        if (occurrence != null) {
            buf.append(";").append(occurrence);
        }
        String key = buf.toString();

        if ((stats = (Stat) statsByKey.get(key)) == null) {
            // A new Stat already holds this time as min, max and sum, along with its band
            // classification; only count starts at 0, so the increment below makes it 1.
            stats = new Stat(ellapsedTime, key);
            statsByKey.put(key, stats);
            stats.count++;
        } else {
            // After Stat.reset, min is Long.MAX_VALUE and max is Long.MIN_VALUE, so the first time
            // recorded after a reset replaces both.
            if (stats.min > ellapsedTime) {
                stats.min = ellapsedTime;
            }
            if (stats.max < ellapsedTime) {
                stats.max = ellapsedTime;
            }
            stats.count++;
            stats.sum += ellapsedTime;
            // Times at or below the satisfied threshold count as satisfied; times above it but
            // strictly below the tolerated threshold count as tolerated; longer times add to
            // neither count.
            if (ellapsedTime <= SATISFIED_THRESHOLD) {
                stats.satisfied++;
            } else {
                if (ellapsedTime < TOLERATED_THRESHOLD) {
                    stats.tolerated++;
                }
            }
        }

        return stats;
    }

    /**
     * Lê a estatística para o escopo indicado.
     *
     * @param scope      the level of the request
     * @param occurrence the instance id of the request, may be null
     * @return a estatística, ou null se não existir
     */
    public final Stat getStat(final String scope, final String occurrence) {
        StringBuffer buf = new StringBuffer(scope);
        if (occurrence != null) {
            buf.append(";").append(occurrence);
        }
        String key = buf.toString();

        // Returns null for an unknown key; unlike getOrCreateStat it never creates a Stat.
        return (Stat) statsByKey.get(key);
    }

    /**
     * @return statsByKey
     */
    private Map getStatsMap() {
        return statsByKey;
    }

    /**
     * @return satisfied threshold
     */
    public static int getSatisfiedThreshold() {
        return SATISFIED_THRESHOLD;
    }

    /**
     * @return tolerated threshold
     */
    public static int getToleratedThreshold() {
        return TOLERATED_THRESHOLD;
    }

    /**
     * Class used for calculating statistics.
     */
    public static final class Stat {
        /**
         * min and max are the extremes of the recorded times; sum is their total, which toString
         * divides by count for the average.
         */
        public long min;
        public long max;
        public long sum;
        public long count;
        public String key;
        /**
         * satisfied and tolerated count the recorded times that fell into each band; count covers
         * all recorded times.
         */
        public long satisfied;
        public long tolerated;

        private Stat(final long milis, final String key) {
            this.min = milis;
            this.max = milis;
            this.sum = milis;
            // count starts at 0 even though milis is already in sum; getOrCreateStat raises it to
            // 1 right after construction.
            this.count = 0L;
            if (milis <= getSatisfiedThreshold()) {
                satisfied++;
            } else {
                if (milis < getToleratedThreshold()) {
                    tolerated++;
                }
            }
            this.key = key;
        }

        /**
         * Produces console report.
         */
        public final String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append("[");
            sb.append(NameUtils.fitWidth(key, 6));
            sb.append("] [MIN:MED:MAX:APDEX:CNT] ");
            sb.append(this.min);
            sb.append(':');
            // Integer division: a sum of 1001 over a count of 4 prints 250.
            sb.append(this.sum / this.count);
            sb.append(':');
            sb.append(this.max);
            sb.append(':');
            // Example: satisfied 2, tolerated 1 and count 4 give (2 + 0.5) / 4 = 0.625; times in
            // neither band only add to the denominator.
            double apdex = (satisfied + tolerated / 2.0)
                    / count;
            sb.append(apdex);
            sb.append(':');
            sb.append(this.count);
            return sb.toString();
        }

        public final void reset() {
            // The sentinel extremes let the next recorded value replace both; key is kept, so the
            // Stat stays in the map under the same key.
            this.min = Long.MAX_VALUE;
            this.max = Long.MIN_VALUE;
            this.count = 0;
            this.sum = 0;
            this.satisfied = 0;
            this.tolerated = 0;
        }
    }

}
