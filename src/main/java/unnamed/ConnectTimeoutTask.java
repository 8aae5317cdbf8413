/*
 * Runnable that does one of two jobs on a connection, picked by the action code. Code 0 reports a
 * connect timeout to the timeout listener, but only while the connection is neither connected nor
 * closed. Any other code delivers "0" to the connection's callback supplier and then releases the
 * connection.
 */
package unnamed;

public final class ConnectTimeoutTask
  implements Runnable
{
  public final int action;
  public final ConnectionClient connection;
  
  public ConnectTimeoutTask(ConnectionClient connection, int action)
  {
    this.action = action;
    this.connection = connection;
  }
  
  @Override
  public final void run()
  {
    int action = this.action;
    ConnectionClient conn = connection;
    switch (action)
    {
    case 0: 
      {
        ConnectionLog log = (ConnectionLog)conn.logger;
        if (!conn.connected && !conn.closed) {
          if (log.isEnabled()) {
            log.log("timed out on connect", null);
          }
          ((TimeoutListener)((TaskSupplier)conn.callbacks).listener).onTimeout();
        }
        return;
      }
    default: 
      {
        TaskSupplier supplier = (TaskSupplier)conn.callbacks;
        if (supplier != null)
        {
          supplier.deliver("0");
          // Release only follows a delivery, so a null supplier skips both steps.
          conn.release();
        }
        return;
      }
    }
  }
}
