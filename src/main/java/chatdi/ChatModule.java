package chatdi;

import androidx.paging.PagingConfig;

import com.beldetro.pro.core.UsersRequest;

/** The chat SDK's user-list bindings: the page size, and the request and paging config built on it. */
public class ChatModule {

    private static final int PAGE_SIZE = 20;

    public int providePageSize() {
        return PAGE_SIZE;
    }

    public UsersRequest provideUsersRequest(int pageSize) {
        return new UsersRequest.UsersRequestBuilder().setLimit(pageSize).build();
    }

    public PagingConfig provideUserListConfig(int pageSize) {
        return new PagingConfig(pageSize);
    }
}
