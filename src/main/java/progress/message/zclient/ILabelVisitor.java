package progress.message.zclient;

/**
 * Receives the attributes of a Label.
 *
 * @see Label#visit(ILabelVisitor)
 */
public interface ILabelVisitor
{
    /**
     * @param on - <code>true</code> if the label is guaranteed.
     */
    void setGuaranteed(boolean on);

    /**
     * @param persistent - the label's raw persistent flag.
     */
    void setPersistent(boolean persistent);

    /**
     * @param route_limit - number of hops the label can make.
     */
    void setRouteLimit(int route_limit);
}
