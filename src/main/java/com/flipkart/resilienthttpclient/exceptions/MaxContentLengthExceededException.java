/*
 * Signals that a request was aborted once the bytes read passed a configured limit, keeping both
 * counts so the message can report them.
 */
package com.flipkart.resilienthttpclient.exceptions;

public class MaxContentLengthExceededException extends ClientSideException {
    private final int bytesRead;
    private final int maxContentLengthInBytes;

    public MaxContentLengthExceededException(int bytesRead, int maxContentLengthInBytes) {
        this.bytesRead = bytesRead;
        this.maxContentLengthInBytes = maxContentLengthInBytes;
    }

    @Override
    public String getMessage() {
        // The text is built on each call from the two stored fields, because no message is passed
        // to the superclass constructor.
        return "Request aborted becasue at least " + bytesRead + " bytes were read "
                + "whereas maxContentLengthInBytes was configured as " + maxContentLengthInBytes + " bytes.";
    }
}
