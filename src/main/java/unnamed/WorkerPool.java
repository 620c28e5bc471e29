/*
 * Meeting point of producer workers and a consumer: workers register while they run and put
 * their products in a bounded queue; the consumer takes them and may stop consuming.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public final class WorkerPool {
	private final LinkedList products = new LinkedList();
	private final Set workers = new HashSet();
	private final int capacity;
	private boolean consuming = true;

	public WorkerPool(int capacity) {
		this.capacity = capacity;
	}

	public final synchronized void register(Object worker) {
		workers.add(worker);
	}

	public final synchronized void unregister(Object worker) {
		workers.remove(worker);
		notifyAll();
	}

	public final synchronized boolean hasActiveWorkers() {
		return !workers.isEmpty();
	}

	public final synchronized boolean isConsuming() {
		return consuming;
	}

	/** Stops the consumer side; producers see isConsuming false and end. */
	public final synchronized void stopConsuming() {
		consuming = false;
		notifyAll();
	}

	/** Waits while the queue is full and the consumer still consumes. */
	public final synchronized void put(Object product) throws InterruptedException {
		while (consuming && products.size() >= capacity) {
			wait();
		}
		products.add(product);
		notifyAll();
	}

	/** @return the next product, or null once no product is left and no worker runs */
	public final synchronized Object take() throws InterruptedException {
		while (products.isEmpty() && !workers.isEmpty()) {
			wait();
		}
		Object product = products.isEmpty() ? null : products.removeFirst();
		notifyAll();
		return product;
	}
}
