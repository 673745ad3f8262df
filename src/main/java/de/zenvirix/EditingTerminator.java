/*
 * Declares a pair of calls that start and stop listening.
 */
package de.zenvirix;

public interface EditingTerminator {
    
    public void startListening();
    public void stopListening();
    

}
