package unnamed;

public final class ResultHolder {

    public final ConfigSource source;

    public ResultHolder(ConfigSource configSource) {
        configSource.getClass();
        this.source = configSource;
    }
}
