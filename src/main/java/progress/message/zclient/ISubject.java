package progress.message.zclient;

/**
 * The subject (destination) a message is published to.
 */
public interface ISubject
{
    /**
     * @return String - the subject's text.
     */
    String getSubjectString();

    /**
     * @return String - the destination's name.
     */
    String getJMSName();

    /**
     * @return boolean - <code>true</code> if the destination is a queue.
     */
    boolean isQueue();

    /**
     * Appends the subject's text to the given buffer.
     *
     * @param sb - the buffer to append to.
     * @param format - how the text is to be written.
     */
    void appendSubjectString(StringBuilder sb, int format);
}
