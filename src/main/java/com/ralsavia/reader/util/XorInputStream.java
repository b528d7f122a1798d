/*
 * Wraps a stream whose first two bytes must be 'v' and '1', and XORs every later byte with a
 * repeating key from PPUtilities.getXorMask(1). Both read methods advance one shared position, so
 * mixing single-byte and bulk reads keeps the key aligned.
 */
package com.ralsavia.reader.util;

import java.io.IOException;
import java.io.InputStream;

import junit.framework.Assert;
import lombok.SneakyThrows;

public class XorInputStream extends InputStream {
	private InputStream source = null;
	private byte[] key = null;
	private int position = 0;
	
	@SneakyThrows
	public XorInputStream(InputStream source) {
		this.source = source;
		Assert.assertTrue(source != null);
		
		int firstChar = source.read();
		int secondChar = source.read();
		
		Assert.assertTrue(firstChar == 'v');
		Assert.assertTrue(secondChar == '1');
		
		// Load the key
		key = PPUtilities.getXorMask(1);
	}
	
	@Override
	public int read() throws IOException {
		int value = -1;
		if(source != null) {
			value = source.read();
			if(value != -1) {
				// With a 4-byte key, the seventh byte read uses key index 6 % 4 = 2.
				value ^= key[position++ % key.length] ;
				value &= 0xFF;
			}
		}
		return value;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int numBytesRead = -1;
		if(source != null) {
			numBytesRead = source.read(buffer, offset, length);
			if(numBytesRead > 0) {
				for(int i = 0; i < numBytesRead; i++) {
					buffer[offset + i] ^= key[position++ % key.length];
					buffer[offset + i] &= 0xFF;
				}
			}
		}
		return numBytesRead;
	}
	
	@Override
	public void close() throws IOException {
		if(source != null) {
			source.close();
			// Once closed, both read methods return -1.
			source = null;
		}
	}
}
