package unnamed;

public abstract class AbstractChannelOperation implements SocketFactory {
	public final int channelNumber;
	public final boolean autoAck;
	public final Session session;

	/**
	 * Never null; a no-op writer is used when none is given.
	 */
	public final FrameWriter listener;

	public AbstractChannelOperation(int channelNumber, Session session, boolean autoAck, FrameWriter listener) {
		this.channelNumber = channelNumber;
		this.session = session;
		this.autoAck = autoAck;
		// Falls back to a writer that discards frames, so callers can call writeTo without a null
		// check.
		this.listener = listener != null ? listener : new FrameWriter() {
			@Override
			public void writeTo(AmqpFrame frame) {
				// Empty Method.
			}
		};
	}
}
