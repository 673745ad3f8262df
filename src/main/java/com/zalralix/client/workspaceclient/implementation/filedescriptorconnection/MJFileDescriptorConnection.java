/*
 * Supplies the object streams that the inherited connection logic reads requests from and writes
 * replies to, built directly on the process's standard file descriptors. Nothing here opens a
 * resource that needs closing when the response thread ends, so that hook does nothing.
 */
package com.zalralix.client.workspaceclient.implementation.filedescriptorconnection;

import com.zalralix.client.MClientGlobals;
import com.zalralix.client.workspaceclient.implementation.abstractconnection.MJAbstractConnection;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MJFileDescriptorConnection extends MJAbstractConnection
{

	// Communicates through the process's stdin and stdout.

	@Override
	protected void startedResponseThreadAboutToEnd()
	{
		// don't need to close any streams
	}

	@Override
	protected ObjectInputStream createObjectInputStream()
	{
		try
		{
			// Constructing an ObjectInputStream reads the serialization header, so this blocks
			// until the other side has written the header of its own ObjectOutputStream.
			return new ObjectInputStream(new FileInputStream(FileDescriptor.in));
		}
		catch (final IOException e)
		{
			// On failure the error is reported and null is returned instead of an exception being
			// thrown.
			MClientGlobals.caughtException(e);
			return null;
		}
	}

	@Override
	protected ObjectOutputStream createObjectOutputStream()
	{
		try
		{
			return new ObjectOutputStream(new FileOutputStream(FileDescriptor.out));
		}
		catch (final IOException e)
		{
			MClientGlobals.caughtException(e);
			return null;
		}
	}

}
