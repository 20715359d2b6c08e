package app.velretia;

import app.core2.Logger;

import telsara.TelsaRaManager;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;

import telsara.TelsaRaCompleteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runnable that deletes the stored rows for one junk notification type, then posts a completion
 * event and reloads the presenter's list. It does both only when the delete removed at least one
 * row.
 */
public final class NotificationDeleteTask implements Runnable
{
    public final TelsaRaMainPresenter presenter;

    public final JunkNotificationInfo junkInfo;
    
    public NotificationDeleteTask( TelsaRaMainPresenter presenter, JunkNotificationInfo junkInfo )
    {
        this.presenter = presenter;
        this.junkInfo = junkInfo;
    }
    
    @Override
    public void run()
    {
        TelsaRaManager mNotifyCleanManager = this.presenter.cleanManager;

        boolean isSuccessful = false;

        Logger logger = TelsaRaManager.LOG;
        logger.debug( "==> clean junk notification: " + junkInfo.type );

        // The match is on notification_id equal to the numeric type converted to text. The delete
        // returns the number of rows removed.
        long count = mNotifyCleanManager.databaseManager.dbHelper.getReadableDatabase().delete( "notification_manage", "notification_id=? ", new String[] {
            String.valueOf( junkInfo.type )
        } );
        if ( count > 0 )
        {
            isSuccessful = true;
        }

        // With zero rows removed, the task posts no event and skips the reload.
        if ( isSuccessful )
        {

            EventBus.getDefault().post( new TelsaRaCompleteEvent() );
        }

        if( !isSuccessful )
        {
            return;
        }


        presenter.loadJunkNotifications();
    }
}
