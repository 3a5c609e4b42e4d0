package transport;

import com.google.firebase.datatransport.TransportRegistrar;

import container.DependencyContainer;

import factory.InstanceFactory;

import listeners.RefreshListener;

/**
 * Chooses which TransportRegistrar factory serves a container request by the variant set at
 * construction; showSessionExpired does nothing here.
 */
public final class TransportComponent implements InstanceFactory, RefreshListener {
    public final int variant;

    public TransportComponent(int i) {
        this.variant = i;
    }

    @Override
    public void showSessionExpired() {
    }

    @Override
    public Object create(DependencyContainer container) {
        // Variant 0 uses b, and every other value, including negatives, falls through to a.
        switch (this.variant) {
            case 0:
                return TransportRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }
}
