/*
 * Tests FileHandle against a temporary folder. Attachments are written under
 * content/<type>/<class> with a 14-digit timestamp added to the name, and main prints one line for
 * each b_docpic row in the pool.
 */
package com.meltano.filehandle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.meltano.DbTestSupport;

public class FileHandleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savesAttachmentBodyUnderItsTypeAndClassFolders() throws Exception {
		FileHandle handle = new FileHandle();
		// Points FileHandle at the temporary folder, so every file it writes is removed after the
		// test.
		handle.absolutePath = folder.getRoot().getPath();
		DocPic pic = new DocPic();
		pic.setFileName("m9 scan.jpg");
		pic.setPicBody(new byte[] {1, 2, 3});
		// With no type or class set, the file lands in content/send/askfor. The type and class set
		// next move the second file to content/receive/audit.
		handle.handleAttachment(pic);
		pic.setDocumentType(FileHandle.DOCUMENT_FILETYPEPATH_RECEIVE);
		pic.setDucumentClass(FileHandle.DOCUMENT_FILEPATH_AUDIT);
		pic.setPicBody(new byte[] {4});
		handle.handleAttachment(pic);

		File[] sent = new File(folder.getRoot(), "content/send/askfor").listFiles();
		assertEquals(1, sent.length);
		// The 14 digits come between the base name and the extension, and the space in the name is
		// kept.
		assertTrue(sent[0].getName().matches("m9 scan_\\d{14}\\.jpg"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(sent[0].toPath()));
		File[] received = new File(folder.getRoot(), "content/receive/audit").listFiles();
		assertArrayEquals(new byte[] {4}, Files.readAllBytes(received[0].toPath()));
	}

	@Test
	public void keepsBothAttachmentsOfTheSameNameHandledTogether() throws Exception {
		FileHandle handle = new FileHandle();
		handle.absolutePath = folder.getRoot().getPath();
		for (byte b = 1; b <= 2; b++) {
			DocPic pic = new DocPic();
			pic.setFileName("m9.jpg");
			pic.setPicBody(new byte[] {b});
			handle.handleAttachment(pic);
		}
		File[] sent = new File(folder.getRoot(), "content/send/askfor").listFiles();
		assertEquals(2, sent.length);
		// The sum 1 + 2 = 3 shows that both bodies were kept, whatever order listFiles returns
		// them in.
		assertEquals(3, Files.readAllBytes(sent[0].toPath())[0] + Files.readAllBytes(sent[1].toPath())[0]);
	}

	@Test
	public void mainReadsEveryStoredBodyFromPoolSbgtdoc() throws Exception {
		DbTestSupport.exec("insert into b_docpic(id,picbody) values(90960,'m9'),(90961,'m9')");
		// Counted after the insert, so it includes the two new rows and any rows already in the
		// table.
		int rows = DbTestSupport.count("select id from b_docpic");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			FileHandle.main(new String[0]);
		} finally {
			System.setOut(out);
			DbTestSupport.exec("delete from b_docpic where id in (90960,90961)");
		}
		// \R matches any line break, so the number of printed lines must equal the number of rows.
		assertEquals(rows, printed.toString().trim().split("\\R").length);
	}
}
