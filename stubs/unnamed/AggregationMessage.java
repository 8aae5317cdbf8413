// Stand-in for Firestore's StructuredAggregationQuery.Aggregation message (renamed in this app): one
// of count, sum or avg, under an alias.
package unnamed;

public final class AggregationMessage {
    public CountMessage count;
    public SumMessage sum;
    public AvgMessage avg;
    public String alias = "";

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new AggregationMessage());
    }

    public static void setCount(AggregationMessage message, CountMessage count) {
        message.count = count;
        message.sum = null;
        message.avg = null;
    }

    public static void setSum(AggregationMessage message, SumMessage sum) {
        message.sum = sum;
        message.count = null;
        message.avg = null;
    }

    public static void setAvg(AggregationMessage message, AvgMessage avg) {
        message.avg = avg;
        message.count = null;
        message.sum = null;
    }

    public static void setAlias(AggregationMessage message, String alias) {
        message.alias = alias;
    }
}
