// Stand-in for the state of a ChannelRef: the items waiting, head first.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChannelState {
    public final List pending = new ArrayList();
}
