function PaintSURF(originalImage, ipts)
% PaintSURF  Shows an image with its interest points.
%   PaintSURF(originalImage, ipts) opens a figure of the image with each point drawn as a
%   circle of radius 2.5*scale, red where laplacian is 1 and blue where it is -1, and a line
%   from its centre along its orientation.

figure;
imshow(GreyImage(originalImage));
hold on;
around = linspace(0, 2 * pi, 50);
for k = 1:numel(ipts)
    p = ipts(k);
    radius = 2.5 * p.scale;
    if p.laplacian == 1
        colour = 'r';
    else
        colour = 'b';
    end
    plot(p.x + radius * cos(around), p.y + radius * sin(around), colour);
    plot([p.x, p.x + radius * cos(p.orientation)], [p.y, p.y + radius * sin(p.orientation)], colour);
end
hold off;
drawnow;
end
