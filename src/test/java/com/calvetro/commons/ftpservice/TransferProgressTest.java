package com.calvetro.commons.ftpservice;

import static com.calvetro.commons.ftpservice.TransferStatus.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Transfer progress: a job of two files, its bytes, speed and status, and the notices its
 * queue gets.
 */
class TransferProgressTest {

	List<String> notices = new ArrayList<>();
	IFTPQueue queue = (IFTPQueue) Proxy.newProxyInstance(IFTPQueue.class.getClassLoader(), new Class<?>[] { IFTPQueue.class },
			(proxy, method, args) -> {
				notices.add(method.getName());
				return null;
			});

	/** The larger program's job: it runs once its files are resolved. */
	class Job extends FileTransferJob {
		Job(int files) {
			queue = TransferProgressTest.this.queue;
			totalNumberOfFiles = files;
		}

		@Override
		public void handleTransferJob() {
			doneResolving = true;
			changeStatus(RUNNING);
		}

		@Override
		public String getSource() {
			return "/local";
		}

		@Override
		public String getDestination() {
			return "/remote";
		}
	}

	/** The larger program's file transfer: stop asks it to cancel. */
	static class FileTransfer extends FtpFileTransfer {
		FileTransfer(Job job, long size) {
			transferJob = job;
			totolSize = size;
			job.add(this);
		}

		@Override
		public void stop() {
			setStatus(CANCELING);
		}

		@Override
		public void startTransfer() {
			setStatus(RUNNING);
		}

		@Override
		public String getSourceName() {
			return null;
		}

		@Override
		public String getSourcePath() {
			return null;
		}

		@Override
		public String getDestinationParentPath() {
			return null;
		}

		@Override
		public String getDestinationPath() {
			return null;
		}
	}

	@Test
	void jobOfTwoFilesCountsBytesAndFinishes() {
		Job job = new Job(2);
		FileTransfer small = new FileTransfer(job, 100);
		FileTransfer large = new FileTransfer(job, 300);
		job.handleTransferJob();
		small.startTransfer();
		large.startTransfer();

		small.updateTransferedBytes(40, 100);
		large.updateTransferedBytes(60, 300);
		assertEquals(100, job.getTransferedBytes());
		assertEquals(200, job.getSpeed());
		small.setStatus(FINISHED);
		assertEquals(100 + 60, job.getTransferedBytes());
		assertEquals(300, job.getSpeed());
		assertEquals(RUNNING, job.getStatus());
		large.setStatus(FINISHED);
		assertEquals(400, job.getTransferedBytes());
		assertEquals(FINISHED, job.getStatus());
		assertEquals(2, job.getDone().size());
		// stopping a finished job leaves it finished
		job.stop();
		assertEquals(FINISHED, job.getStatus());
	}

	@Test
	void stopCancelsUntilTheFilesReportStopped() {
		Job job = new Job(2);
		FileTransfer done = new FileTransfer(job, 100);
		FileTransfer running = new FileTransfer(job, 300);
		job.handleTransferJob();
		done.startTransfer();
		done.setStatus(FINISHED);
		running.startTransfer();

		job.stop();
		assertEquals(CANCELING, job.getStatus());
		assertEquals(FINISHED, done.getStatus());
		assertEquals(CANCELING, running.getStatus());
		running.setStatus(STOPED);
		assertEquals(STOPED, job.getStatus());
		assertTrue(job.isFinished());
		done.setStatus(RUNNING);
		assertEquals(FINISHED, done.getStatus());

		job.changeStatus(STOPED);
		// RUNNING, CANCELING, STOPED: one notice each
		assertEquals(3, Collections.frequency(notices, "fileTransferJobStatusChange"));
	}

}
